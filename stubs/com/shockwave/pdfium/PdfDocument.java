// Stand-in for the PdfiumAndroid library (outside code, a native PDF renderer), written from its caller: it hands each call on to Android's own PdfRenderer.
package com.shockwave.pdfium;

import android.graphics.pdf.PdfRenderer;

/** An open PDF and the one page that is open in it, if any. */
public class PdfDocument {
    /**
     * Holds one open page, where PdfiumAndroid keeps a map.
     */
    final PdfRenderer renderer;
    PdfRenderer.Page openPage;

    PdfDocument(PdfRenderer renderer) {
        this.renderer = renderer;
    }
}
