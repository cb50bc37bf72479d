/*
 * Chooses a PDF renderer on each call. It returns the platform renderer only when the classroom
 * courseware setting asks for it and the device runs API 21 or later. Otherwise it returns the
 * Pdfium-based renderer, and every call builds a new object.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.renderer;

import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.edu.classroom.base.settings.ClassroomSettingsManager;

import org.jetbrains.annotations.NotNull;

import pdf.renderer.AbstractPdfRenderer;
import pdf.renderer.AndroidPdfRenderer;
import pdf.renderer.PdfiumPdfRenderer;

public final class PdfRendererFactory {

  @NotNull
  public static final PdfRendererFactory INSTANCE = new PdfRendererFactory();

  private PdfRendererFactory() {
  }

  @NotNull
  public final AbstractPdfRenderer createPdfRender() {
    // The setting is read on every call rather than kept in this factory.
    boolean androidPdfRender = ClassroomSettingsManager.getClassroomCoreSettings()
        .coursewareSettings().androidPdfRender();
    Logger.d("PdfRendererFactory", "createPdfRender androidPdfRender:" + androidPdfRender);
    // Both conditions must hold, so a true setting on API 19 still falls through to Pdfium.
    if (androidPdfRender && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new AndroidPdfRenderer();
    }
    return new PdfiumPdfRenderer();
  }
}
