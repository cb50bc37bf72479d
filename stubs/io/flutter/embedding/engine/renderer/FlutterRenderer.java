// Stand-in for the Flutter embedding (outside code): the engine's renderer. Nothing is drawn: a
// surface attached to it counts as showing the engine's UI (its listeners are told so), and it has
// no frame to copy into a bitmap. It also hands out the textures that plugins draw video into.
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.TextureRegistry;

public class FlutterRenderer implements TextureRegistry {
    private final FlutterJNI flutterJNI;
    private final AtomicLong nextTextureId = new AtomicLong(0L);
    private final Set<FlutterUiDisplayListener> displayListeners = new HashSet<>();
    private RenderSurface renderSurface;

    public FlutterRenderer(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }

    public boolean isDisplayingFlutterUi() {
        return renderSurface != null && flutterJNI.isAttached();
    }

    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        displayListeners.add(listener);
        if (isDisplayingFlutterUi()) {
            listener.onFlutterUiDisplayed();
        }
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        displayListeners.remove(listener);
    }

    /**
     * Listeners hear onFlutterUiDisplayed as soon as a surface is set. Flutter's renderer takes an
     * android.view.Surface and reports display only after the engine draws its first frame.
     */
    public void startRenderingToSurface(RenderSurface surface) {
        if (renderSurface == surface) {
            return;
        }
        renderSurface = surface;
        for (FlutterUiDisplayListener listener : new HashSet<>(displayListeners)) {
            listener.onFlutterUiDisplayed();
        }
    }

    public void stopRenderingToSurface() {
        if (renderSurface == null) {
            return;
        }
        renderSurface = null;
        for (FlutterUiDisplayListener listener : new HashSet<>(displayListeners)) {
            listener.onFlutterUiNoLongerDisplayed();
        }
    }

    /** The last frame drawn, or null: this renderer draws none. */
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        // Flutter registers the new texture with the engine through FlutterJNI; this stub only
        // numbers it.
        final long id = nextTextureId.getAndIncrement();
        final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        return new SurfaceTextureEntry() {
            private boolean released;

            @Override
            public SurfaceTexture surfaceTexture() {
                return surfaceTexture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                if (!released) {
                    released = true;
                    surfaceTexture.release();
                }
            }
        };
    }
}
