// Stand-in for the PdfiumAndroid library (outside code, a native PDF renderer), written from its caller: it hands each call on to Android's own PdfRenderer.
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/** Opens PDFs and draws their pages into bitmaps; one page of a document is open at a time. */
public class PdfiumCore {
    public PdfDocument newDocument(ParcelFileDescriptor descriptor) throws IOException {
        return new PdfDocument(new PdfRenderer(descriptor));
    }

    public int getPageCount(PdfDocument document) {
        return document.renderer.getPageCount();
    }

    /** Opens the page, closing the one open before. */
    public void openPage(PdfDocument document, int pageIndex) {
        // Unlike PdfiumAndroid, which keeps many pages open and returns a page handle, this keeps
        // one, as PdfRenderer allows one open page.
        page(document, pageIndex);
    }

    public void closePage(PdfDocument document, int pageIndex) {
        if (document.openPage != null && document.openPage.getIndex() == pageIndex) {
            document.openPage.close();
            document.openPage = null;
        }
    }

    /**
     * This opens the page when needed and gives points, where PdfiumAndroid gives pixels at its
     * DPI, or 0 when the page is unopened.
     */
    public int getPageWidth(PdfDocument document, int pageIndex) {
        return page(document, pageIndex).getWidth();
    }

    public int getPageHeight(PdfDocument document, int pageIndex) {
        return page(document, pageIndex).getHeight();
    }

    /** Draws the page scaled into the rectangle (x, y, width, height) of the bitmap. */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int x, int y, int width, int height) {
        PdfRenderer.Page page = page(document, pageIndex);
        Matrix matrix = new Matrix();
        matrix.setScale(width / (float) page.getWidth(), height / (float) page.getHeight());
        matrix.postTranslate(x, y);
        page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }

    public void closeDocument(PdfDocument document) {
        if (document.openPage != null) {
            document.openPage.close();
            document.openPage = null;
        }
        document.renderer.close();
    }

    private static PdfRenderer.Page page(PdfDocument document, int pageIndex) {
        if (document.openPage != null && document.openPage.getIndex() == pageIndex) {
            return document.openPage;
        }
        if (document.openPage != null) {
            document.openPage.close();
        }
        document.openPage = document.renderer.openPage(pageIndex);
        return document.openPage;
    }
}
