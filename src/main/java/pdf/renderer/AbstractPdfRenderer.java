/*
 * Renders a page of a PDF file into a Bitmap supplied by the caller, on a dedicated HandlerThread.
 * render() checks its arguments on the calling thread and posts renderPage, which runs openFile,
 * openPage, renderBitmap and closePage in that order and then reports to the callback on the
 * render thread. The open document is reused while consecutive calls name the same path; a
 * different path closes the old descriptor and document first. Subclasses supply the engine:
 * openDocument must set pageCount and loadPage must set pageWidth and pageHeight, while drawPage,
 * closePage and closeDocument act on that state.
 */
package pdf.renderer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public abstract class AbstractPdfRenderer {

    /**
     * The constructor names the render thread with this value before a subclass constructor
     * replaces it, so the thread keeps this default name while log lines use the subclass tag.
     */
    protected String logTag = "AbsPdfRenderer";
    /**
     * -1 means no document is open; openFile treats any value of zero or below as a failure.
     */
    protected int pageCount = -1;
    protected int pageWidth;
    protected int pageHeight;
    protected String filePath;

    private volatile boolean released = false;
    private volatile Handler renderHandler;
    private volatile HandlerThread renderThread;
    private volatile ParcelFileDescriptor descriptor;

    /**
     * 构造函数
     * 初始化渲染线程和Handler
     */
    public AbstractPdfRenderer() {
        //初始化 render 线程和 handler
        renderThread = new HandlerThread(logTag);
        renderThread.start();
        // Posted renders run one at a time on this looper, in the order they were posted.
        renderHandler = new Handler(renderThread.getLooper());
    }

    /**
     * 处理页面渲染
     * 在子线程中执行渲染操作
     */
    private void renderPage(String pdfPath,int page, Bitmap drawable, RenderCallback callback) {

        Throwable throwable =null;
        // Any Throwable from the four steps is caught, so each render ends in exactly one call to
        // onSuccess or onError.
        try {
            openFile(pdfPath);

            openPage(page);

            renderBitmap( drawable, page);

            closePage(page);
        } catch (Throwable e) {
            throwable = e;
            e.printStackTrace();
        }
        // 处理结果
        if(throwable==null){
            callback.onSuccess(page);
        }else {
            callback.onError(throwable);
        }
    }

    // ============== 以下是render过程 =====================

    /**
     * 打开PDF文件
     * 检查文件是否已加载，避免重复加载
     * @param pdfPath PDF文件路径
     */
    private void openFile(String pdfPath) throws Throwable {
        if(released)
            return;

        //如果文件已经加载
        if (pdfPath.equals(this.filePath) && pageCount>0)
            return;

        // Reached when the path differs or no pages are loaded; rendering page 3 after page 1 of
        // the same file skips straight to openPage.
        this.filePath = pdfPath;
        long s = SystemClock.uptimeMillis();

        // The previous descriptor and the subclass document are closed before the new file is
        // opened.
        if (descriptor != null)
            descriptor.close();
        closeDocument();

        this.descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
        // Reset so that an openDocument that sets no count ends in the exception below.
        pageCount = -1;
        if (descriptor != null) {
            openDocument(descriptor);
        }

        // filePath has already been updated, but because pageCount stays at or below zero, the
        // next call with this path reopens the file instead of reusing it.
        if (pageCount <= 0){
            throw new RuntimeException(String.format("open file fail, page count:%s!",pageCount));
        }

        Log.d(logTag, "open pdf time:" + (SystemClock.uptimeMillis() - s));
    }

    /**
     * 加载指定页面，页码越界时抛出异常。
     * 该方法会调用 loadPage(page);
     */
    private void openPage(int page) {
        if(released)
            return;

        // With 5 pages, index 5 is rejected here and reported through onError.
        if (page >= pageCount){
            throw new IllegalArgumentException(String.format("open page fail, page index:%s >= page count:%s",page,pageCount));
        }

        long s = SystemClock.uptimeMillis();

        loadPage(page);

        Log.d(logTag, "open pdf page: " + page + " time: " + (SystemClock.uptimeMillis() - s));
    }

    /**
     * 渲染Bitmap
     * 执行实际的PDF渲染操作
     * @param bitmap 渲染目标Bitmap
     * @param pageIndex 页码索引
     */
    private void renderBitmap(Bitmap bitmap, int pageIndex) {
        if(released)
            return;

        //调用该方法前应该确保页面已经加载
        if (pageWidth == 0 || pageHeight == 0)
            throw new RuntimeException("pdfWidth == 0 || pdfHeight == 0");
        if (bitmap == null || bitmap.isRecycled())
            throw new RuntimeException("bitmap == null || bitmap.isRecycled()");

        long s = SystemClock.uptimeMillis();

        // Clearing to white first keeps earlier bitmap contents from showing wherever the page
        // draws nothing.
        bitmap.eraseColor(Color.WHITE);
        drawPage(bitmap, pageIndex);

        Log.d(logTag, "render pdf time: " + (SystemClock.uptimeMillis() - s));
    }

    /**
     * 渲染PDF页面
     * 提供对外的渲染接口
     * @param pdfPath PDF文件路径
     * @param page 页码索引
     * @param drawable 渲染目标Bitmap
     * @param callback 渲染结果回调
     */
    public void render(String pdfPath,int page, Bitmap drawable, RenderCallback callback) {
        if(released)
            return;
        // 确保前置条件
        if (TextUtils.isEmpty(pdfPath) || drawable==null)
            throw new IllegalArgumentException("pdf path == null || drawable == null");

        // The argument checks above throw on the caller's thread; everything after is queued, and
        // the caller learns the outcome only through the callback.
        renderHandler.post(() ->  renderPage(pdfPath,page,drawable,callback ));
    }


    /**
     * 打开PDF文档
     * 抽象方法，由子类实现具体的文档打开逻辑
     * @param descriptor 文件描述符
     * @throws IOException 打开文档失败时抛出
     */
    protected abstract void openDocument(ParcelFileDescriptor descriptor) throws IOException;

    /**
     * Must open the page and set pageWidth and pageHeight, which renderBitmap requires to be
     * nonzero.
     */
    protected abstract void loadPage(int page);

    protected abstract void drawPage(Bitmap bitmap, int pageIndex);

    protected abstract void closeDocument();
    /**
     * Called after every successful draw, so each render loads its page again.
     */
    protected abstract void closePage(int pageIndex);


    // ============== 回调接口 =====================
    /**
     * PDF渲染回调接口
     * 用于通知渲染结果
     */
    public interface RenderCallback {
        /**
         * 渲染成功回调
         * @param page 页码索引
         */
        void onSuccess(int page);
        
        /**
         * 渲染失败回调
         * @param error 错误信息
         */
        void onError(Throwable error);
    }
}
