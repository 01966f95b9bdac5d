/*
 * Exposes a width-by-height window at (left, top) of a planar YUV frame as zxing luminance data,
 * reading the frame's array in place. The Y plane comes first in the buffer, so row y of the crop
 * starts at byte (y+top)*dataWidth+left. getRow, getMatrix and the greyscale render all use that
 * offset.
 */
package com.ef.efec.myec.widget.zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y) plane of a YUV preview frame, cropped to the framing rectangle.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    private final byte[] yuvData;
    private final int dataWidth;
    private final int left;
    private final int top;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                    int width, int height) {
        super(width, height);
        // Only the right and bottom edges are checked against the frame.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // The caller's buffer is reused when it is long enough; a crop 300 wide with a 256-byte
        // row gets a new array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // With dataWidth 640, top 100 and left 50, row 0 starts at byte 64050.
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // A new array on each call, with the crop's rows packed back to back.
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    public Bitmap renderCroppedGreyscaleBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = (y + top) * dataWidth + left;
            for (int x = 0; x < width; x++) {
                // The mask turns the signed byte into 0..255.
                int grey = yuvData[offset + x] & 0xff;
                // Multiplying by 0x010101 copies the grey value into red, green and blue with full
                // alpha, so grey 128 becomes 0xFF808080.
                pixels[y * width + x] = 0xFF000000 | (grey * 0x00010101);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
