/*
 * Drives PdfiumPdfRenderer through its failure paths, and AndroidPdfRenderer through the
 * missing-file case. The render helper starts a render and blocks until the callback reports, then
 * returns the page number on success or the Throwable on error, so each test checks the result's
 * type. Construction on a thread without a Looper and an empty path are also covered.
 */
package pdf.renderer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfiumPdfRendererTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Object render(AbstractPdfRenderer renderer, File pdf, int page) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // This is written from the callback, which may run on another thread, and read after the
        // latch releases.
        AtomicReference<Object> result = new AtomicReference<>();
        renderer.render(pdf.getPath(), page, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888),
                new AbstractPdfRenderer.RenderCallback() {
                    @Override
                    public void onSuccess(int renderedPage) {
                        result.set(renderedPage);
                        done.countDown();
                    }

                    @Override
                    public void onError(Throwable error) {
                        result.set(error);
                        done.countDown();
                    }
                });
        // Fails the test if neither callback fires within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void aFileThatCannotBeOpenedIsReportedToTheCallback() throws Exception {
        File missing = new File(folder.getRoot(), "missing.pdf");
        assertTrue(render(new PdfiumPdfRenderer(), missing, 0) instanceof java.io.FileNotFoundException);
        assertTrue(render(new AndroidPdfRenderer(), missing, 0) instanceof java.io.FileNotFoundException);
    }

    @Test
    public void aRendererCanBeBuiltOnAThreadWithoutALooper() throws Exception {
        AtomicReference<AbstractPdfRenderer> renderer = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // A plain thread has no Looper; errors are caught and stored because an exception thrown
        // on the worker would not fail the test.
        Thread worker = new Thread(() -> {
            try {
                renderer.set(new PdfiumPdfRenderer());
            } catch (Throwable t) {
                error.set(t);
            }
        });
        worker.start();
        // join makes the worker's writes visible before they are read.
        worker.join();
        assertNull(error.get());
        File missing = new File(folder.getRoot(), "missing.pdf");
        assertTrue(render(renderer.get(), missing, 0) instanceof java.io.FileNotFoundException);
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyPathIsRefusedAtOnce() {
        // The callback is null, so the refusal must come from render before any callback would be
        // used.
        new PdfiumPdfRenderer().render("", 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
    }
}
