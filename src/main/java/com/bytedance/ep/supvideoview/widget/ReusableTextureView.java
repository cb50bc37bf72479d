/*
 * TextureView that, with reuse on, keeps its SurfaceTexture and the Surface built on it alive when
 * the view's texture is destroyed. It puts the kept texture back when a new one becomes available
 * or the view becomes visible again. The internal listener installed at construction handles each
 * texture callback first and then forwards it to the client listener stored by
 * setSurfaceTextureListener. getSurface exposes the current Surface. releaseSurface ends the cycle
 * by clearing the kept state and, with true in reuse mode, releasing both objects.
 */
package com.bytedance.ep.supvideoview.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.bytedance.ep.p.util.ReflectHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReusableTextureView extends TextureView {
    /**
     * Defaults to true. It is read on every callback, so changing it affects the next availability
     * or destroy event.
     */
    private boolean reuseSurfaceTexture = true;

    private SurfaceTexture surfaceTexture;
    private TextureView.SurfaceTextureListener surfaceTextureListener;
    private Surface surface;
    /**
     * Set true once a texture became available in reuse mode, and cleared only by releaseSurface.
     * While it is true, destruction keeps the surface and restoreSurfaceTexture may reattach it.
     */
    private boolean surfaceAttached;

    public ReusableTextureView(Context context) {
        this(context, null);
    }

    public ReusableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSurfaceListener();
    }

    private void setupSurfaceListener() {
        // Installed through super because this class's own setSurfaceTextureListener only stores
        // the client listener and never installs it on the view.
        super.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                if (reuseSurfaceTexture) {
                    // A leftover surface is discarded when it was detached or is no longer valid.
                    // Only the Surface is released; the texture reference is just dropped.
                    if (surface != null && (!surfaceAttached || !surface.isValid())) {
                        surface.release();
                        surface = null;
                        ReusableTextureView.this.surfaceTexture = null;
                    }
                    if (surface == null) {
                        surface = new Surface(surfaceTexture);
                        ReusableTextureView.this.surfaceTexture = surfaceTexture;
                    } else {
                        // A kept texture that is missing or already released is replaced by the
                        // new one. Otherwise the kept texture is set back on the view so its
                        // content survives.
                        try {
                            if (ReusableTextureView.this.surfaceTexture == null || isSurfaceTextureReleased(ReusableTextureView.this.surfaceTexture)) {
                                ReusableTextureView.this.surfaceTexture = surfaceTexture;
                                surface = new Surface(surfaceTexture);
                            } else {
                                if (ReusableTextureView.this.surfaceTexture != getSurfaceTexture()) {
                                    setSurfaceTexture(ReusableTextureView.this.surfaceTexture);
                                }
                            }
                        } catch (Exception ex) {
                            // If checking or restoring throws, fall back to the texture just
                            // offered and build a new Surface on it.
                            ex.printStackTrace();
                            ReusableTextureView.this.surfaceTexture = surfaceTexture;
                            surface = new Surface(surfaceTexture);
                        }
                    }
                    surfaceAttached = true;
                } else {
                    surface = new Surface(surfaceTexture);
                    ReusableTextureView.this.surfaceTexture = surfaceTexture;
                }

                if (surfaceTextureListener != null) {
                    // The client receives the kept texture, which may differ from the one passed
                    // to this callback.
                    surfaceTextureListener.onSurfaceTextureAvailable(ReusableTextureView.this.surfaceTexture, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // An attached kept surface survives destruction; only a detached one is released
                // here.
                if (reuseSurfaceTexture && !surfaceAttached && surface != null) {
                    surface.release();
                    surface = null;
                    ReusableTextureView.this.surfaceTexture = null;
                }

                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
                }

                if (!reuseSurfaceTexture) {
                    releaseSurface(false);
                }

                // Returning false tells TextureView not to release the texture itself, which is
                // what lets reuse mode keep it. With reuse off, true lets the view release it.
                return !reuseSurfaceTexture;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureUpdated(surfaceTexture);
                }
            }
        });
    }

    /**
     * A null texture counts as released. Below API 26 the isReleased method is looked up by
     * reflection. A missing method, a failed call or a non-Boolean result all count as not
     * released.
     */
    private boolean isSurfaceTextureReleased(SurfaceTexture tex) {
        boolean isReleased = false;
        if (tex == null) {
            return true;
        }
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            isReleased = tex.isReleased();
        } else {
            Method method = ReflectHelper.findMethod(SurfaceTexture.class, "isReleased", null);
            if (method != null) {
                try {
                    Object object = method.invoke(tex);
                    if (object instanceof Boolean) {
                        isReleased = (boolean) object;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return isReleased;
    }

    private void restoreSurfaceTexture() {
        // Reattaches the kept texture only when reuse is on, the surface is attached and valid,
        // the view holds a different texture and the kept one isn't released. The client then gets
        // onSurfaceTextureAvailable with width and height 0.
        if (reuseSurfaceTexture && surfaceTexture != null && surfaceAttached) {
            if (surface != null && surface.isValid() && surfaceTexture != getSurfaceTexture() && !isSurfaceTextureReleased(surfaceTexture)) {
                setSurfaceTexture(surfaceTexture);
                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, 0, 0);
                }
            }
        }
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * With true and reuse on, releases both kept objects. In every case the fields and the
     * attached flag are cleared, so the next availability event builds a fresh Surface.
     */
    public void releaseSurface(boolean release) {
        if (release) {
            if (reuseSurfaceTexture) {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
            }
        }
        surfaceAttached = false;
        surface = null;
        surfaceTexture = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Exceptions from the superclass are swallowed so the restore below still runs. Only this
        // view's own change to VISIBLE triggers it.
        try {
            super.onVisibilityChanged(changedView, visibility);
        } catch (Exception ignored) {
        }

        if (changedView == this && visibility == View.VISIBLE) {
            restoreSurfaceTexture();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Restores only when both this view and its window are visible.
        if (this.getVisibility() == VISIBLE && visibility == View.VISIBLE) {
            restoreSurfaceTexture();
        }
    }

    public void setReuseSurfaceTexture(boolean newState) {
        reuseSurfaceTexture = newState;
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        // Stores the client listener for forwarding rather than replacing the internal one.
        surfaceTextureListener = listener;
    }
}
