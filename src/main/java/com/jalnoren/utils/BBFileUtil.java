/*
 * The check and create pairs differ only in the root they put in front of rel. All creation goes
 * through create, and deleteFile walks a tree from the bottom up.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.Const;

import java.io.File;
import java.io.IOException;

/**
 * 描述: 文件工具. rel paths start with "/" and are appended to Const.SD_PATH / Const.SELF_PATH;
 * a rel path ending in "/" names a folder.
 */
public class BBFileUtil {

    public static boolean checkFileInSdcardDir(String rel) {
        return new File(Const.SD_PATH + rel).exists();
    }

    public static File createFileToSdcardDir(String rel) throws IOException {
        return create(Const.SD_PATH + rel);
    }

    public static boolean checkFileInFilesDir(String rel) {
        return new File(Const.SELF_PATH + rel).exists();
    }

    public static File createFileToFilesDir(String rel) throws IOException {
        return create(Const.SELF_PATH + rel);
    }

    public static boolean checkFile(String absPath) {
        // Null or "" gives false before any File is built.
        return !TextUtils.isEmpty(absPath) && new File(absPath).exists();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(String absPath) {
        delete(new File(absPath));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, so only folders loop here. Children go first
        // because a folder can be deleted only once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static File create(String path) throws IOException {
        File file = new File(path);
        if (path.endsWith("/")) {
            // For example, "/a/b/" makes a and b, and folders that already exist are left as they
            // are.
            file.mkdirs();
        } else {
            // For example, "/a/b.txt" makes /a and then an empty b.txt; createNewFile leaves an
            // existing file and its content untouched.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return file;
    }
}
