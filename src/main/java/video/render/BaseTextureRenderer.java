package video.render;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.activity.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Owns the GL thread and its EGL context. Messages sent to {@link #handler} run {@link #handleMessage}
 * on that thread. Before the first message or runnable is handled there (so after the subclass is fully
 * built), the context is made (with multisampling when msaaOpen), current on a 1x1 pbuffer until a
 * binding makes its own surface current, and then {@link #initPrograms()} runs.
 */
@TargetApi(18)
public abstract class BaseTextureRenderer {
    protected final String TAG = getClass().getSimpleName();

    /** -1 while there is no EGL context, 0 once it is current on the GL thread. */
    public int glContextState = -1;

    public int oesProgram;
    public int oesPositionHandle;
    public int oesTextureCoordHandle;
    public int oesMatrixHandle;
    public int texture2dProgram;
    public int texture2dPositionHandle;
    public int texture2dTextureCoordHandle;

    public boolean superResolutionEnabled = false;

    /** The objectId of the binding whose main surface is current. */
    public int currentObjectId = -1;

    public final float[] transformMatrix = new float[16];

    /** A full-viewport triangle strip: 4 vertices of (x, y, z). */
    public final FloatBuffer vertexBuffer = floatBuffer(new float[]{
            -1f, -1f, 0f,
            1f, -1f, 0f,
            -1f, 1f, 0f,
            1f, 1f, 0f});

    /** Texture coordinates (s, t) for the 4 vertices. */
    public final FloatBuffer textureCoordBuffer = floatBuffer(new float[]{
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f});

    public final Handler handler;

    EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    EGLConfig eglConfig;
    private EGLSurface pbufferSurface = EGL14.EGL_NO_SURFACE;

    private final boolean msaaOpen;
    private final int samples;
    private final HandlerThread glThread;
    private boolean released;
    private boolean eglStarted;

    public BaseTextureRenderer(boolean msaaOpen, int samples) {
        this.msaaOpen = msaaOpen;
        this.samples = samples;
        glThread = new HandlerThread(TAG);
        glThread.start();
        handler = new Handler(glThread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                if (!eglStarted) {
                    eglStarted = true;
                    initEgl();
                }
                super.dispatchMessage(msg);
            }

            @Override
            public void handleMessage(Message msg) {
                BaseTextureRenderer.this.handleMessage(msg);
            }
        };
    }

    /** Builds the GL programs; runs on the GL thread after the context is made. */
    public abstract void initPrograms();

    /** Deletes the GL programs; runs on the GL thread before the context goes. */
    public abstract void deletePrograms();

    /** Draws the binding's latest frame; runs on the GL thread. */
    public abstract boolean drawTexture(TextureBinding binding);

    /** Frees super resolution resources on the GL thread at release; nothing to free here. */
    public void releaseSuperResolution() {
    }

    /** Receives every message sent to {@link #handler}, on the GL thread. */
    public void handleMessage(Message msg) {
    }

    public void notifyError(int code, String message) {
        Logger2.INSTANCE.logErrorWithTag(TAG, "error " + code + ": " + message);
    }

    /** Frees super resolution, programs and the EGL context on the GL thread, then ends the thread. */
    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        handler.post(() -> {
            releaseSuperResolution();
            deletePrograms();
            releaseEgl();
        });
        glThread.quitSafely();
    }

    private void initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            notifyError(EGL14.eglGetError(), "unable to initialize EGL14");
            return;
        }
        int[] attribs = msaaOpen
                ? new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SAMPLE_BUFFERS, 1, EGL14.EGL_SAMPLES, samples, EGL14.EGL_NONE}
                : new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            notifyError(EGL14.eglGetError(), "unable to find an EGL config");
            return;
        }
        eglConfig = configs[0];
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            notifyError(EGL14.eglGetError(), "unable to create an EGL context");
            return;
        }
        pbufferSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig,
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        if (!EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext)) {
            notifyError(EGL14.eglGetError(), "eglMakeCurrent failed");
            return;
        }
        glContextState = 0;
        initPrograms();
    }

    private void releaseEgl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (pbufferSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, pbufferSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        pbufferSurface = EGL14.EGL_NO_SURFACE;
        glContextState = -1;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
