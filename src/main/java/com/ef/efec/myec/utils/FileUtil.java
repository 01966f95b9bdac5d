/*
 * Creates folders, empties a folder recursively, reads an asset file as UTF-8 text and gives the
 * library folder, creating it on demand.
 */
package com.ef.efec.myec.utils;

import android.content.Context;

import com.ef.efec.myec.global.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers for the module's cache folders and bundled assets.
 */
public class FileUtil {

    private static final String TAG = FileUtil.class.getSimpleName();

    public static void createDir(String path) {
        File dir = new File(path);
        // A folder that cannot be created is only logged; callers are not told.
        if (!dir.exists() && !dir.mkdirs()) {
            LogCat.e(TAG, "Cannot create " + path);
        }
    }

    /** Deletes everything inside the folder (the folder itself stays); false if something could not be deleted. */
    public static boolean delAllFile(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        // listFiles gives null on an I/O error, which is treated as nothing to delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are emptied first, since a folder with entries cannot be deleted.
                if (file.isDirectory()) {
                    ok &= delAllFile(file.getPath());
                }
                // &= keeps deleting after a failure while remembering it for the result.
                ok &= file.delete();
            }
        }
        return ok;
    }

    public static String getJsonFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogCat.e(TAG, "Cannot read asset " + fileName);
            // Any read failure gives null rather than an exception.
            return null;
        }
    }

    public static String getLibraryDir() {
        // Makes sure the folder exists on every call before its path is returned.
        createDir(Constants.LIBRARY_PATH);
        return Constants.LIBRARY_PATH;
    }
}
