package pdf.renderer;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * 
 * 基于Android原生PDF渲染引擎的PDF渲染器
 * 使用系统提供的PdfRenderer类进行PDF渲染
 * 继承自AbstractPdfRenderer，实现了抽象方法
 * 仅在Android 5.0(API 21)及以上版本可用
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AndroidPdfRenderer extends AbstractPdfRenderer {
    /**
     * Only one page may be open at a time with the system renderer, so the current page is closed
     * before another opens.
     */
    private PdfRenderer renderer;
    private PdfRenderer.Page page;

    /**
     * 构造函数
     * 设置日志标签
     */
    public AndroidPdfRenderer() {
        logTag = "AndroidPdfRenderer";
    }

    /**
     * 关闭PDF文档
     * 如果已加载页面则先关闭页面，然后关闭文档
     */
    @Override
    protected void closeDocument() {
        // The page must be closed before its renderer is closed.
        if (page != null) {
            page.close();
            page = null;
        }

        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    @Override
    protected void closePage(int pageIndex) {
        if (page != null) {
            page.close();
            page = null;
        }
    }

    /**
     * 打开PDF文档
     * 使用系统PdfRenderer加载PDF文件
     * @param descriptor 文件描述符
     * @throws IOException 打开文档失败时抛出
     */
    @Override
    protected void openDocument(ParcelFileDescriptor descriptor) throws IOException {
        // The renderer takes the descriptor; closing the renderer also closes it.
        renderer = new PdfRenderer(descriptor);
        pageCount = renderer.getPageCount();
    }

    /**
     * 加载指定页面
     * 使用系统PdfRenderer加载指定页码的页面
     * @param page 页码索引
     */
    @Override
    protected void loadPage( int page) {
        // Closes any page still open first, since the system renderer allows one open page.
        if (this.page != null)
            this.page.close();

        this.page = renderer.openPage(page);
        //计算页面尺寸
        this.pageWidth = this.page.getWidth();
        this.pageHeight = this.page.getHeight();
    }

    /**
     * 在Bitmap上绘制PDF页面
     * 使用系统PdfRenderer渲染页面到Bitmap
     * @param bitmap 渲染目标Bitmap
     * @param pageIndex 页码索引
     */
    @Override
    protected void drawPage(Bitmap bitmap, int pageIndex) {
        // must be "render(Bitmap destination, Rect destClip, Matrix transform, int renderMode)"
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }
}
