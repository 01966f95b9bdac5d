/*
 * Streams one URL into a file on the calling thread, passing the running byte count and a final
 * DownloadActivity.State code to a DownloadHandler. cancel() may be called from another thread and
 * takes effect at the next read; getLength makes a separate request for the size.
 */
package com.ef.efec.myec.utils;

import com.ef.efec.myec.ui.activity.DownloadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file, reporting the bytes done so far and the final result.
 */
public class Download {

    private final String url;
    /**
     * volatile so a cancel() from another thread is seen by the download loop.
     */
    private volatile boolean canceled;

    public Download(String url) {
        this.url = url;
    }

    /** Receives the bytes downloaded so far and the final DownloadActivity.State code. */
    public abstract class DownloadHandler {
        public abstract void setSize(int size);

        public abstract void setResult(int result);
    }

    public int getLength() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            // Gives -1 when the server sends no length.
            return connection.getContentLength();
        } finally {
            connection.disconnect();
        }
    }

    public void cancel() {
        canceled = true;
    }

    public void down2sd(String dir, String fileName, DownloadHandler handler) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (canceled) {
                    // Canceling returns normally with the canceled code rather than throwing.
                    handler.setResult(DownloadActivity.State.S_DOWNLOAD_CANCELED);
                    return;
                }
                out.write(buffer, 0, read);
                total += read;
                // Reports the total so far, not the size of this chunk.
                handler.setSize(total);
            }
            handler.setResult(DownloadActivity.State.S_DOWNLOAD_SUCCESSFUL);
        } catch (IOException e) {
            // Failures, including in opening the stream or the file, are reported to the handler
            // and also rethrown.
            handler.setResult(DownloadActivity.State.S_DOWNLOAD_FAILED);
            throw e;
        } finally {
            connection.disconnect();
        }
    }
}
