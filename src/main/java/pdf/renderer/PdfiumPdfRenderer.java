/*
 * Implements the renderer steps with PdfiumCore. openDocument creates the core on first use and
 * keeps it for later files, then loads the document and reads its page count. loadPage opens a
 * page and reads its size, drawPage renders it, and closePage and closeDocument release the page
 * and the document.
 */
package pdf.renderer;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * 基于PdfiumAndroid库的PDF渲染器
 * 使用PdfiumCore进行PDF渲染
 */
public class PdfiumPdfRenderer extends AbstractPdfRenderer {
    private PdfiumCore core;
    private PdfDocument document;

    /**
     * 构造函数
     * 设置日志标签
     */
    public PdfiumPdfRenderer() {
        logTag = "PdfiumPdfRenderer";
    }

    /**
     * 关闭PDF文档
     * 如果已加载文档则先关闭文档
     */
    @Override
    protected void closeDocument() {
        // Both must exist; the core itself is kept for the next document.
        if (core != null && document != null) {
            core.closeDocument(document);
            document = null;
        }
    }

    @Override
    protected void closePage(int pageIndex) {
        core.closePage(document,pageIndex);
    }

    /**
     * 打开PDF文档
     * 使用PdfiumCore加载PDF文件
     * @param descriptor 文件描述符
     * @throws IOException 打开文档失败时抛出
     */
    @Override
    protected void openDocument(ParcelFileDescriptor descriptor) throws IOException {
        if(core==null)
            core = new PdfiumCore();
        document = core.newDocument(descriptor);
        pageCount = core.getPageCount(document);
    }

    /**
     * 加载指定页面
     * 使用PdfiumCore加载指定页码的页面
     * @param page 页码索引
     */
    @Override
    protected void loadPage( int page) {
        core.openPage(document,page);
        //计算页面尺寸
        pageWidth = core.getPageWidth(document,page);
        pageHeight = core.getPageHeight(document,page);
    }

    /**
     * 在Bitmap上绘制PDF页面
     * 使用PdfiumCore渲染页面到Bitmap
     * @param bitmap 渲染目标Bitmap
     * @param pageIndex 页码索引
     */
    @Override
    protected void drawPage(Bitmap bitmap, int pageIndex) {
        // Draws from the top-left corner at the bitmap's full width and height, so the page is
        // scaled to fill the whole bitmap.
        core.renderPageBitmap(document, bitmap, pageIndex, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
