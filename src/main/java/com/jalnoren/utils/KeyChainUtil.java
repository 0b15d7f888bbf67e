/*
 * Each KeyChainUtil reads its properties file afresh on every get and rewrites the whole file on
 * every set. It holds no values in memory, so changes made by other apps sharing the file show up
 * at once. get() returns the instance for the common key chain, while ADKeyChainUtil builds its
 * own instance for another file.
 */
package com.jalnoren.utils;

import com.jalnoren.app.Const;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 描述: 钥匙串, values kept in a properties file on external storage that the maker's apps share
 */
public class KeyChainUtil {

    private static final KeyChainUtil INSTANCE = new KeyChainUtil("/jalnoren/keychain.properties");

    private final String path;

    /** path: the file, relative to Const.SD_PATH */
    public KeyChainUtil(String path) {
        this.path = path;
    }

    public static KeyChainUtil get() {
        return INSTANCE;
    }

    /** "" when absent */
    public String getKeyChain(String key) {
        return load().getProperty(key, "");
    }

    /** The file's folder must exist. */
    public void setKeyChain(String key, String value) {
        // The write is a load, change and store of the whole file, so other keys in it are kept
        // and an existing value is replaced.
        Properties properties = load();
        properties.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(Const.SD_PATH + path)) {
            properties.store(out, null);
        } catch (IOException e) {
            LogUtil.e(e);
        }
    }

    private Properties load() {
        Properties properties = new Properties();
        // A missing or unreadable file gives empty properties, so getKeyChain answers "" and
        // setKeyChain writes a new file.
        try (InputStream in = new FileInputStream(Const.SD_PATH + path)) {
            properties.load(in);
        } catch (IOException e) {
            // no key chain yet
        }
        return properties;
    }
}
