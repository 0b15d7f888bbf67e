/*
 * Wraps one KeyChainUtil whose properties file sits in the public self-ad folder, and offers the
 * calls that make the folders. initSelfAdData has to run before setKeyChain4SelfAd, because
 * KeyChainUtil writes only into an existing folder and otherwise just logs the failure. Until
 * then, reads give "".
 */
package com.jalnoren.plugin.babybusad.utils;

import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KeyChainUtil;

import java.io.IOException;

/**
 * 描述: self ads' key chain, a file in the public self-ad folder that the maker's apps share
 */
public class ADKeyChainUtil {

    private static final ADKeyChainUtil INSTANCE = new ADKeyChainUtil();

    /**
     * The path is taken relative to Const.SD_PATH, as KeyChainUtil expects.
     */
    private final KeyChainUtil keyChain = new KeyChainUtil(PluginJalnorenAd.SELFAD_FOLDER_PUB + "keychain.properties");

    public static ADKeyChainUtil get() {
        return INSTANCE;
    }

    /** Makes the public self-ad folder, which holds the key chain. */
    public void initSelfAdData() throws IOException {
        BBFileUtil.createFileToSdcardDir(PluginJalnorenAd.SELFAD_FOLDER_PUB);
    }

    /** Makes the public ad folder. */
    public void initAdData() throws IOException {
        BBFileUtil.createFileToSdcardDir(PluginJalnorenAd.AD_FOLDER_PUB);
    }

    public void setKeyChain4SelfAd(String key, String value) {
        keyChain.setKeyChain(key, value);
    }

    /** "" when absent */
    public String getKeyChain4SelfAd(String key) {
        return keyChain.getKeyChain(key);
    }
}
