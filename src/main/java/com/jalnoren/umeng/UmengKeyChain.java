/*
 * Keeps an append-only text file of analytics events under Const.SD_PATH. init creates the file
 * only when App.writeSDCard is set, and writeData does nothing while the file is missing. Events
 * are therefore written only after a successful init.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 描述: debug log of sent analytics events, on external storage
 */
public class UmengKeyChain {
    private static final UmengKeyChain INSTANCE = new UmengKeyChain();
    private static final String FILE = "/jalnoren/umeng/events.txt";

    public static UmengKeyChain get() {
        return INSTANCE;
    }

    /** Makes the log file when external storage may be written. */
    public void init() {
        if (App.writeSDCard) {
            try {
                BBFileUtil.createFileToSdcardDir(FILE);
            } catch (IOException e) {
                LogUtil.e(e);
            }
        }
    }

    /** Appends text to the log file made by init(). */
    public void writeData(String text) {
        if (!BBFileUtil.checkFileInSdcardDir(FILE)) {
            return;
        }
        // The true argument opens the file for appending, so each call adds to the end and earlier
        // events stay.
        try (FileWriter writer = new FileWriter(Const.SD_PATH + FILE, true)) {
            writer.write(text);
        } catch (IOException e) {
            LogUtil.e(e);
        }
    }
}
