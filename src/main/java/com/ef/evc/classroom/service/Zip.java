/*
 * Extracts zip archives, either from a file inside the target directory or from any stream,
 * writing each entry under that directory after entryFile checks that the entry cannot escape it.
 * Both extractors are static synchronized on the class, so only one extraction runs at a time.
 * This keeps the static buffer used by unpack from being written by two threads at once.
 */
package com.ef.evc.classroom.service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {

    private static final byte[] buffer = new byte[1024];

    /**
     * Canonical paths resolve .. and symlinks, so with location /data/x an entry ../y becomes
     * /data/y, misses the prefix /data/x/ and throws. The trailing separator stops /data/xy from
     * passing as inside /data/x.
     */
    private static File entryFile(String location, String fileName) throws IOException {
        File file = new File(location + "/" + fileName);
        String basePath = new File(location + "/").getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + fileName);
        }
        return file;
    }

    public synchronized static void unpack(String location, String zipFileName) throws IOException {
        FileInputStream fulfilStream = new FileInputStream(location + "/" + zipFileName);
        ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(fulfilStream));

        ZipEntry entry = null;

        try {
        // An escaping entry aborts the whole extraction with IOException, and files already
        // written stay in place.
        while ((entry = zipInput.getNextEntry()) != null) {
            String fileName = entry.getName();
            File file = entryFile(location, fileName);
            if (!entry.isDirectory()) {
                // Parent directories are created here because an archive may list a file before
                // its directory entry, or without one.
                file.getParentFile().mkdirs();
                FileOutputStream output = new FileOutputStream(file);
                try {
                int len;
                // ZipInputStream.read returns -1 at the end of the current entry, not at the end
                // of the archive.
                while ((len = zipInput.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                } finally {
                    output.close();
                }
            } else {
                file.mkdirs();
            }


            zipInput.closeEntry();
        }

        } finally {
            zipInput.close();
        }
    }

    public static synchronized boolean unpackToDir(InputStream inputStream, String location)
            throws IOException {

        ZipInputStream zipInput = new ZipInputStream(new BufferedInputStream(inputStream));
        ZipEntry entry = null;
        // Allocated on the first file entry, so an archive holding only directories allocates no
        // buffer.
        byte[] buffer = null;
        try {
        while ((entry = zipInput.getNextEntry()) != null) {
            String fileName = entry.getName();
            File file = entryFile(location, fileName);
            if (!entry.isDirectory()) {
                file.getParentFile().mkdirs();
                FileOutputStream output = new FileOutputStream(file);
                try {
                if (buffer == null) {
                    buffer = new byte[1024];
                }
                int len;
                while ((len = zipInput.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                } finally {
                    output.close();
                }
            } else {
                file.mkdirs();
            }


            zipInput.closeEntry();
        }

        } finally {
            // Closing the zip stream also closes the caller's inputStream.
            zipInput.close();
        }
        // Always true, since any failure surfaces as an IOException instead.
        return true;
    }
}
