/*
 * Stand-in for PdfiumCore of pdfium-android (com.github.mhiew), whose native library can't load here: the
 * members android-pdf-viewer calls, in plain Java. A document is read whole; its pages are its page objects
 * ("/Type /Page"), each as large as its /MediaBox (or the one it inherits, else US Letter), and each renders as a
 * plain white page. It finds no links, bookmarks or metadata. The artifact's PdfDocument, Size and SizeF stay in
 * use; build/prepare.py leaves the artifact's own PdfiumCore out, as it does every class a stand-in in stubs/
 * takes the place of.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final float[] LETTER = {612, 792};
    private static final AtomicLong handles = new AtomicLong();
    /** Page sizes in points ({width, height}) of each open document, by its handle (mNativeDocPtr). */
    private static final Map<Long, List<float[]>> documents = new ConcurrentHashMap<>();

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        PdfDocument document = newDocument(bytes, password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File not in PDF format or corrupted");
        }
        float[] inherited = LETTER;
        List<float[]> pages = new ArrayList<>();
        for (String object : text.split("endobj")) {
            Matcher box = MEDIA_BOX.matcher(object);
            float[] size = box.find() ? new float[]{
                    Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                    Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))} : null;
            if (PAGE.matcher(object).find()) {
                pages.add(size != null ? size : inherited);
            } else if (size != null && object.contains("/Pages")) {
                inherited = size;
            }
        }
        PdfDocument document = new PdfDocument();
        document.mNativeDocPtr = handles.incrementAndGet();
        documents.put(document.mNativeDocPtr, pages);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return pages(doc).size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        long page = pageIndex + 1L;
        doc.mNativePagesPtr.put(pageIndex, page);
        return page;
    }

    /** The page's size in pixels at the screen's density. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] points = pages(doc).get(index);
        return new Size((int) (points[0] * dpi / 72), (int) (points[1] * dpi / 72));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        new Canvas(bitmap).drawColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /** Page coordinates (points, origin at the bottom left) to the device area the page is drawn in. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] points = pages(doc).get(pageIndex);
        float scaleX = sizeX / points[0];
        float scaleY = sizeY / points[1];
        return new RectF(startX + coords.left * scaleX, startY + (points[1] - coords.top) * scaleY,
                startX + coords.right * scaleX, startY + (points[1] - coords.bottom) * scaleY);
    }

    public void closeDocument(PdfDocument doc) {
        documents.remove(doc.mNativeDocPtr);
        doc.mNativePagesPtr.clear();
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
                // the document is closed either way
            }
            doc.parcelFileDescriptor = null;
        }
    }

    private static List<float[]> pages(PdfDocument doc) {
        List<float[]> pages = documents.get(doc.mNativeDocPtr);
        if (pages == null) {
            throw new IllegalStateException("Document is closed");
        }
        return pages;
    }
}
