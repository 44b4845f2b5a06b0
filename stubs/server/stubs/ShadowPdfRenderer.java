/*
 * Reads the whole PDF once when the renderer is built and keeps each page's size, which every page
 * opened later looks up through the renderer's shadow.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform's native PDF renderer (pdfium behind android.graphics.pdf.PdfRenderer),
 * which Robolectric lacks, as a shadow: the document is read from the descriptor, its pages are
 * found by their /Type /Page objects and sized by their /MediaBox (points); a page renders as a
 * blank white sheet (no text or drawing is rasterised). Not a PDF → IOException, as pdfium gives.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    @RealObject
    private PdfRenderer renderer;
    private FileInputStream input;
    /** Each page's {width, height} in points. */
    private final List<int[]> pages = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor descriptor) throws IOException {
        input = new FileInputStream(descriptor.getFileDescriptor());
        String pdf = new String(input.readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            input.close();
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            // The page's own MediaBox, up to the end of its object.
            int end = pdf.indexOf("endobj", page.end());
            Matcher box = BOX.matcher(pdf.substring(page.end(), end < 0 ? pdf.length() : end));
            if (box.find()) {
                pages.add(new int[]{
                        Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))});
            } else {
                // A page with no MediaBox of its own gets 612 by 792 points here, while a real PDF
                // page inherits the MediaBox of its parent page-tree node.
                pages.add(new int[]{612, 792});
            }
        }
    }

    @Implementation
    protected int getPageCount() {
        check();
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        check();
        // Unlike the platform renderer, which throws IllegalStateException when another page is
        // still open, this stub lets any number of pages be open at once.
        if (index < 0 || index >= pages.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        check();
        closed = true;
        try {
            input.close();
        } catch (IOException ignored) {
        }
    }

    private void check() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
    }

    /** One open page of the document. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int index;
        private int[] size;
        private boolean closed;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
            this.size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pages.get(index);
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            if (closed) {
                throw new IllegalStateException("Already closed");
            }
            if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new IllegalArgumentException("Unsupported pixel format");
            }
            // The whole bitmap turns white: destClip and transform are ignored, and renderMode is
            // not checked, while the platform rejects modes other than display and print.
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
            closed = true;
        }
    }
}
