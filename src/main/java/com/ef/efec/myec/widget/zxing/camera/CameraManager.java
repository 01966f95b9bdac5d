/*
 * A process-wide singleton: init creates it with the application context, and get returns it, or
 * null before init. Callers open the driver on a surface, start the preview, then repeatedly
 * request a frame or an autofocus, each answered with one Handler message; stopPreview and
 * closeDriver tear this down. The framing rectangle is computed once from screen metrics and
 * scaled into preview-frame coordinates to crop the bytes that get decoded.
 */
package com.ef.efec.myec.widget.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera for the QR scanner: opens it on a preview surface, hands single preview
 * frames to the decoder and defines the framing rectangle that is decoded and drawn.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private Point previewSize;

    public static void init(Context context) {
        if (cameraManager == null) {
            // Only the first call creates the instance; later contexts are ignored.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open keeps the existing camera and preview surface.
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = size == null ? null : new Point(size.width, size.height);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping first clears any pending frame callback and resets previewing before the
            // camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot callback so no frame arrives after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the handler as message {@code what} with obj=data, arg1=width, arg2=height. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing && handler != null) {
            // The callback fires for one frame only, so the decoder must ask again for each
            // further frame. The size is read when the frame arrives.
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                Message.obtain(handler, what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing && handler != null) {
            // obj carries the Boolean success flag; arg1 and arg2 are 0.
            camera.autoFocus((success, cam) -> Message.obtain(handler, what, success).sendToTarget());
        }
    }

    /** A centred square of 3/5 of the screen's shorter side. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // On a 1080x1920 screen: side 648, left 216, top 636, so the rectangle is
            // (216,636,864,1284).
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 5;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rectangle in preview-frame coordinates (the frame is already rotated to portrait). */
    public Rect getFramingRectInPreview(int width, int height) {
        // Works on a copy so the cached framing rectangle is not changed.
        Rect rect = new Rect(getFramingRect());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales each edge by frame size over screen size with integer division. With frame width
        // 480 and screen width 1080, left 216 becomes 96 and right 864 becomes 384.
        rect.left = rect.left * width / metrics.widthPixels;
        rect.right = rect.right * width / metrics.widthPixels;
        rect.top = rect.top * height / metrics.heightPixels;
        rect.bottom = rect.bottom * height / metrics.heightPixels;
        return rect;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        // The crop must fit inside the frame, or the source constructor throws
        // IllegalArgumentException.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }
}
