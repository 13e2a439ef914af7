package video.render;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One video texture: the SurfaceTexture its frames arrive on (over an OES texture), the main Surface it is
 * shown on and any extra output surfaces, each with its EGL surface in the renderer's context. Serializable
 * only so it can ride in a message Bundle inside the process; the GL objects are not carried.
 * EGL and GL calls run on the renderer's GL thread; {@link #release()} and the lock may be used from any.
 */
@TargetApi(18)
public class TextureBinding implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int objectId;
    private final int textureWidth;
    private final int textureHeight;
    private transient final BaseTextureRenderer renderer;
    private transient final SurfaceTexture surfaceTexture;
    private transient final Surface surface;
    private transient final TextureLock textureLock;
    private transient final ReentrantLock lock = new ReentrantLock();
    private transient final Map<Surface, EGLSurface> outputSurfaces = new LinkedHashMap<>();
    private transient EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /** Super resolution is tried while this is 1; 2 means it failed for this texture. */
    private int srState = 1;
    private volatile boolean paused;
    private volatile boolean released;

    public TextureBinding(BaseTextureRenderer renderer, int objectId, int textureId, SurfaceTexture surfaceTexture,
                          Surface surface, int textureWidth, int textureHeight) {
        this.renderer = renderer;
        this.objectId = objectId;
        this.textureLock = new TextureLock(textureId);
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public int getObjectId() {
        return objectId;
    }

    public boolean isCurrentObject(int currentObjectId) {
        return objectId == currentObjectId;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public TextureLock getTextureLock() {
        return textureLock;
    }

    public int getSrState() {
        return srState;
    }

    public void setSrState(int srState) {
        this.srState = srState;
    }

    /** A frame can go through super resolution only when both of its sides are known. */
    public boolean checkSrSize(int width, int height) {
        return width > 0 && height > 0;
    }

    public void acquireLock() {
        lock.lock();
    }

    public void releaseLock() {
        lock.unlock();
    }

    public boolean isReleased() {
        return released;
    }

    /** Stops drawing this texture and frees its SurfaceTexture; its EGL surfaces go on the GL thread. */
    public void release() {
        acquireLock();
        try {
            if (released) {
                return;
            }
            released = true;
            surfaceTexture.release();
        } finally {
            releaseLock();
        }
        renderer.handler.post(() -> {
            removeAllSurfaces();
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(renderer.eglDisplay, eglSurface);
                eglSurface = EGL14.EGL_NO_SURFACE;
            }
        });
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void updateTexImage() {
        surfaceTexture.updateTexImage();
    }

    public void getTransformMatrix(float[] matrix) {
        surfaceTexture.getTransformMatrix(matrix);
    }

    public Surface getSurface() {
        return surface;
    }

    public boolean isEglSurfaceCreated() {
        return eglSurface != EGL14.EGL_NO_SURFACE;
    }

    /**
     * Creates the EGL surface for the main Surface, first destroying previous unless it is EGL_NO_SURFACE,
     * and makes it current when asked. Returns whether the surface exists afterwards.
     */
    public boolean createEglSurface(boolean makeCurrent, EGLSurface previous) {
        if (previous != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(renderer.eglDisplay, previous);
            if (previous.equals(eglSurface)) {
                eglSurface = EGL14.EGL_NO_SURFACE;
            }
        }
        if (surface == null || !surface.isValid()) {
            return false;
        }
        eglSurface = createWindowSurface(surface);
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            return false;
        }
        return !makeCurrent || makeCurrent(eglSurface);
    }

    public boolean makeMainSurfaceCurrent() {
        return makeCurrent(eglSurface);
    }

    public boolean makeCurrent(EGLSurface drawSurface) {
        return EGL14.eglMakeCurrent(renderer.eglDisplay, drawSurface, drawSurface, renderer.eglContext);
    }

    public boolean swapBuffers(EGLSurface drawSurface) {
        return EGL14.eglSwapBuffers(renderer.eglDisplay, drawSurface);
    }

    public int getViewWidth() {
        return getSurfaceWidth(eglSurface);
    }

    public int getViewHeight() {
        return getSurfaceHeight(eglSurface);
    }

    public int getSurfaceWidth(EGLSurface eglSurface) {
        return querySurface(eglSurface, EGL14.EGL_WIDTH);
    }

    public int getSurfaceHeight(EGLSurface eglSurface) {
        return querySurface(eglSurface, EGL14.EGL_HEIGHT);
    }

    public Map<Surface, EGLSurface> getOutputSurfaces() {
        return outputSurfaces;
    }

    /** Adds an output surface (once); frames are drawn to it before the main surface. */
    public void addSurface(Surface outputSurface) {
        if (outputSurface == null || outputSurfaces.containsKey(outputSurface)) {
            return;
        }
        EGLSurface created = createWindowSurface(outputSurface);
        if (created != EGL14.EGL_NO_SURFACE) {
            outputSurfaces.put(outputSurface, created);
        }
    }

    public void removeSurface(Surface outputSurface) {
        EGLSurface removed = outputSurfaces.remove(outputSurface);
        if (removed != null) {
            EGL14.eglDestroySurface(renderer.eglDisplay, removed);
        }
    }

    public void removeAllSurfaces() {
        for (EGLSurface removed : outputSurfaces.values()) {
            EGL14.eglDestroySurface(renderer.eglDisplay, removed);
        }
        outputSurfaces.clear();
    }

    private EGLSurface createWindowSurface(Surface target) {
        EGLSurface created = EGL14.eglCreateWindowSurface(renderer.eglDisplay, renderer.eglConfig, target,
                new int[]{EGL14.EGL_NONE}, 0);
        if (created == null || created == EGL14.EGL_NO_SURFACE) {
            LogUtil.log(renderer.TAG, "eglCreateWindowSurface failed: " + EGL14.eglGetError());
            return EGL14.EGL_NO_SURFACE;
        }
        return created;
    }

    private int querySurface(EGLSurface eglSurface, int what) {
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            return 0;
        }
        int[] value = new int[1];
        EGL14.eglQuerySurface(renderer.eglDisplay, eglSurface, what, value, 0);
        return value[0];
    }
}
