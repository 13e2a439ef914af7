/*
 * Draws each video frame of a texture binding onto the binding's extra output surfaces and its
 * main surface, with an optional super resolution pass first. handleMessage applies super
 * resolution configs and adds or removes output surfaces. drawTexture latches the newest frame
 * under the binding's lock and creates the EGL surface if it is missing. When super resolution is
 * on it processes the frame, then draws with the OES program (frame transform matrix) or the plain
 * 2D program (super resolution output). initPrograms must have filled the program handles before
 * drawing, and srInitFailed carries a config failure into the next frame's binding state.
 */
package video.render;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Message;
import android.view.Surface;

import java.util.Map;

@TargetApi(18)
public class SuperResolutionRenderer extends BaseTextureRenderer {
    /**
     * Pass-through vertex shader for the 2D path; texture coordinates are used as given, with no
     * transform matrix.
     */
    public final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position =  aPosition;\n" +
                    "  vTextureCoord = aTextureCoord.xy;\n" +
                    "}\n";

    public final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n";

    /**
     * Vertex shader for the OES path; it maps coordinates through uSTMatrix, which drawOesFrame
     * loads from the binding.
     */
    public final String VERTEX_SHADER_TRANSFORM =
            "uniform mat4 uSTMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = aPosition;\n" +
                    "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                    "}\n";

    /**
     * An external OES sampler is needed to read frames from a surface texture.
     */
    public final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n";

    /**
     * Set when an engine init fails. runSuperResolution consumes it once, setting the binding's SR
     * state to 1 and clearing it.
     */
    public boolean srInitFailed = false;

    public static SuperResolutionRenderer instance;

    public VideoSuperResolution superResolver = null;
    /**
     * Holds 3 until an init succeeds and is reset to 3 before each re-init. drawTexture only runs
     * super resolution when this is 0 or 1.
     */
    public int currentSrType = 3;


    public SuperResolutionRenderer(boolean msaaOpen, int samples) {
        super(msaaOpen, samples);
    }

    @Override
    public void initPrograms() {
        // No programs are built while glContextState is -1.
        if (glContextState == -1) {
            return;
        }

        initOesProgram();
        init2dProgram();
    }

    @Override
    public void deletePrograms() {
        LogUtil.log(TAG, "delete program");
        // Handles at 0 were never created, so only positive ones are deleted.
        if (oesProgram > 0) {
            GLES20.glDeleteProgram(oesProgram);
        }
        if (texture2dProgram > 0) {
            GLES20.glDeleteProgram(texture2dProgram);
        }
    }

    @Override
    public void releaseSuperResolution() {
        // Nulling the engine after release makes repeated calls harmless and forces a full re-init
        // on the next config.
        if (superResolver != null) {
            LogUtil.log(TAG, "release video sr");
            superResolver.release();
            superResolver = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // super resolution config
            case 12:
                setSuperResolutionConfig(msg);
                break;
            // add, remove or clear output surfaces of a texture
            case 25: {
                // The surface and binding travel in the message bundle, with the action in arg1: 1
                // adds, 2 removes, 3 clears; any other value does nothing.
                Bundle bundle = msg.getData();
                Surface outputSurface = bundle.getParcelable("surface");
                TextureBinding binding = (TextureBinding) bundle.getSerializable("texture");
                int action = msg.arg1;
                if (action == 1) {
                    binding.addSurface(outputSurface);
                } else if (action == 2) {
                    binding.removeSurface(outputSurface);
                } else if (action == 3) {
                    binding.removeAllSurfaces();
                }
                break;
            }
        }
    }

    public final void setSuperResolutionConfig(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle == null) {
            LogUtil.log(TAG, "set super resolution config but missing bundle?");
            return;
        }

        int algorithm = bundle.getInt("srAlgType");
        int srMaxSizeWidth = bundle.getInt("srMaxSizeWidth");
        int srMaxSizeHeight = bundle.getInt("srMaxSizeHeight");
        String kernelBinPath = (String) bundle.getSerializable("kernelBinPath");
        String oclModelName = (String) bundle.getSerializable("oclModleName");
        String dspModelName = (String) bundle.getSerializable("dspModleName");

        // The two model names are only checked for presence here; only kernelBinPath and the
        // algorithm reach the engine.
        if (kernelBinPath == null || kernelBinPath.isEmpty()
                || oclModelName == null || oclModelName.isEmpty()
                || dspModelName == null || dspModelName.isEmpty()) {
            LogUtil.log(TAG, "sr config is empty");
            return;
        }

        // A config with the same algorithm is a no-op, even if its paths or max size changed. A
        // failed init leaves currentSrType at its starting value, so resending a config retries.
        if (currentSrType != algorithm) {
            // Any previous engine is released before a new one is created, so at most one exists
            // at a time.
            if (superResolver != null) {
                LogUtil.log(TAG, "release prev SR instance");
                superResolver.release();
                superResolver = null;
            }
            currentSrType = 3;

            LogUtil.log(TAG, "start init sr");
            superResolver = new VideoSuperResolution();
            // The max-size init is used only when both sizes are positive, and takes height before
            // width: width 1920, height 1080 pass 1080 then 1920.
            if (srMaxSizeWidth > 0 && srMaxSizeHeight > 0) {
                if (!superResolver.initWithMaxSize(kernelBinPath, algorithm, true, srMaxSizeHeight, srMaxSizeWidth)) {
                    // On failure the engine is released and currentSrType stays 3, so drawing
                    // falls back to the plain OES path.
                    srInitFailed = true;
                    LogUtil.log(TAG, "sr init set max texture size failed");
                    superResolver.release();
                    superResolver = null;
                    return;
                }
            } else {
                if (!superResolver.init(kernelBinPath, algorithm, true)) {
                    srInitFailed = true;
                    LogUtil.log(TAG, "sr init failed");
                    superResolver.release();
                    superResolver = null;
                    return;
                }
            }
            currentSrType = algorithm;
            LogUtil.log(TAG, "init sr success");
        }
    }

    public final void initOesProgram() {
        // The OES program pairs the transform vertex shader with the external-texture fragment
        // shader.
        oesProgram = GlUtil.createProgram(
                GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_TRANSFORM),
                GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_OES),
                null);
        GLES20.glUseProgram(oesProgram);

        oesPositionHandle = GLES20.glGetAttribLocation(oesProgram, "aPosition");

        // Each missing location reports error 0 and stops, so the handles after it keep their
        // earlier values.
        if (oesPositionHandle == -1) {
            notifyError(0, "Could not get attrib location for vPosition");
            return;
        }

        oesTextureCoordHandle = GLES20.glGetAttribLocation(oesProgram, "aTextureCoord");

        if (oesTextureCoordHandle == -1) {
            notifyError(0, "Could not get attrib location for aTextureCoord");
            return;
        }

        oesMatrixHandle = GLES20.glGetUniformLocation(oesProgram, "uSTMatrix");

        if (oesMatrixHandle == -1) {
            notifyError(0, "Could not get attrib location for uSTMatrix");
            return;
        }
    }
    public final void init2dProgram() {
        // The 2D program is built only when superResolutionEnabled is set, which is also required
        // before drawTexture takes the 2D path.
        if (!superResolutionEnabled) {
            return;
        }
        texture2dProgram = GlUtil.createProgram(
                GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER),
                GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER),
                null);
        GLES20.glUseProgram(texture2dProgram);

        texture2dPositionHandle = GLES20.glGetAttribLocation(texture2dProgram, "aPosition");

        if (texture2dPositionHandle == -1) {
            notifyError(0, "Could not get attrib location for aPosition");
            return;
        }

        texture2dTextureCoordHandle = GLES20.glGetAttribLocation(texture2dProgram, "aTextureCoord");

        if (texture2dTextureCoordHandle == -1) {
            notifyError(0, "Could not get attrib location for aTextureCoord");
            return;
        }
    }

    /**
     * Returns the processed texture id, or -1 to tell drawTexture to draw the original OES
     * texture.
     */
    public final int runSuperResolution(int inputTextureId, TextureBinding binding, boolean oesTexture) {
        int surfaceTextureWidth = binding.getTextureWidth();
        int surfaceTextureHeight = binding.getTextureHeight();

        // With no engine, a pending init failure is passed to the binding exactly once, then -1 is
        // returned.
        if (superResolver == null) {
            if (srInitFailed) {
                binding.setSrState(1);
                srInitFailed = false;
            }
            return -1;
        }

        // Sizes the binding rejects skip super resolution for this frame.
        if (!binding.checkSrSize(surfaceTextureWidth, surfaceTextureHeight)) {
            return -1;
        }

        // get transform matrix
        binding.getTransformMatrix(transformMatrix);

        // The processed texture id is checked only against -1; on success the engine's
        // getOutputTextureId() is returned instead. A failure marks the binding's SR state 2.
        int outputTextureId = superResolver.process(inputTextureId, surfaceTextureWidth, surfaceTextureHeight, transformMatrix, oesTexture);
        if (outputTextureId == -1) {
            LogUtil.log(TAG, "process SR failed");
            binding.setSrState(2);
            return -1;
        }

        return superResolver.getOutputTextureId();
    }

    @Override
    public boolean drawTexture(TextureBinding binding) {
        // A null binding draws nothing and reports false.
        if (binding == null) {
            LogUtil.log(TAG, "surface texture is null not draw");
            return false;
        }

        try {
            // The lock covers only the release check and frame latch. The finally block releases
            // it even on the early return.
            binding.acquireLock();
            if (binding.isReleased()) {
                LogUtil.log(TAG, "surface texture is released not draw");
                return false;
            }

            // get surface texture frame
            binding.updateTexImage();
        } finally {
            binding.releaseLock();
        }

        // A paused binding still latches its frame above, but nothing is drawn.
        if (binding.isPaused()) {
            LogUtil.log(TAG, "texture" + binding + " is paused");
            return false;
        }

        if (!binding.isEglSurfaceCreated()) {
            if (binding.getSurface() == null) {
                LogUtil.log(TAG, "texture : " + binding + " not set surface");
                return false;
            }

            // The retry is skipped while a message with what 4 is queued, and drawing then goes on
            // without creating the surface.
            if (!handler.hasMessages(4)) {
                LogUtil.log(TAG, "texture : " + binding + ", retry create");
                if (!binding.createEglSurface(false, EGL14.EGL_NO_SURFACE)) {
                    LogUtil.log(TAG, "texture : " + binding + ", retry failed");
                    return false;
                }
            }
        }

        TextureLock lockTextureId = binding.getTextureLock();
        // The texture lock is held through every draw below and must be unlocked on every exit
        // after this point.
        int textureId = lockTextureId.lock();

        boolean applySr = false;
        // Super resolution runs only for types 0 or 1, with the feature on and the binding's SR
        // state at 1; otherwise the OES texture is drawn.
        if ((currentSrType == 0 || 1 == currentSrType) &&
                superResolutionEnabled && binding.getSrState() == 1) {
            int processedTexture = runSuperResolution(textureId, binding, true);
            if (processedTexture != -1) {
                LogUtil.log(TAG, "sr process success");
                textureId = processedTexture;
                applySr = true;
            } else {
                LogUtil.log(TAG, "ocl sr failed");
            }
        }

        boolean calledMakeCurrent = false;
        // Each extra output surface is made current, drawn at its own size and swapped in turn.
        for (Map.Entry<Surface, EGLSurface> entry : binding.getOutputSurfaces().entrySet()) {
            calledMakeCurrent = true;
            EGLSurface drawSurface = entry.getValue();

            binding.makeCurrent(drawSurface);

            drawFrame(
                    textureId,
                    binding,
                    applySr,
                    binding.getSurfaceHeight(drawSurface),
                    binding.getSurfaceWidth(drawSurface)
            );

            binding.swapBuffers(drawSurface);
        }


        // A binding that is not the current object must already have its EGL surface, or the frame
        // is dropped. Otherwise it becomes the current object.
        if (!binding.isCurrentObject(currentObjectId)) {
            if (!binding.isEglSurfaceCreated()) {
                LogUtil.log(TAG, "tex: " + binding + " not current object id " + currentObjectId + ", " + binding.getObjectId());
                lockTextureId.unlock();
                return false;
            }

            // This texture is not the current object but has its surface: make it current and switch to it
            LogUtil.log(TAG, "not active texture but already make current : " + binding);
            binding.makeMainSurfaceCurrent();
            currentObjectId = binding.getObjectId();
            LogUtil.log(TAG, "texture switch surface & playing " + currentObjectId);
        } else if (calledMakeCurrent) {
            binding.makeMainSurfaceCurrent();
        }


        // The main draw uses the view's size.
        drawFrame(
                textureId,
                binding,
                applySr,
                binding.getViewHeight(),
                binding.getViewWidth()
        );

        lockTextureId.unlock();

        // The result is true only when no GL error is pending after the draws.
        return GLES20.glGetError() == GLES20.GL_NO_ERROR;
    }

    /**
     * Takes height before width, matching the drawTexture calls, and passes width first to the
     * draw helpers.
     */
    public final void drawFrame(int textureId, TextureBinding binding, boolean srApplied, int height, int width) {
        if (srApplied) {
            draw2dFrame(textureId, width, height);
        } else {
            drawOesFrame(textureId, binding, width, height);
        }
    }

    public final void drawOesFrame(int textureId, TextureBinding binding, int width, int height) {
        // Set the shader program.
        GLES20.glUseProgram(oesProgram);

        // The matrix is re-read for every draw so each output uses the latest frame's transform.
        binding.getTransformMatrix(transformMatrix);

        // Here we clear the frame before we render the next.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Set the viewport.
        GLES20.glViewport(0, 0, width, height);

        vertexBuffer.position(0);
        // Stride 12 is three floats of 4 bytes per vertex position.
        GLES20.glVertexAttribPointer(oesPositionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glEnableVertexAttribArray(oesPositionHandle);

        textureCoordBuffer.position(0);
        // Stride 8 is two floats of 4 bytes per texture coordinate.
        GLES20.glVertexAttribPointer(oesTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureCoordBuffer);
        GLES20.glEnableVertexAttribArray(oesTextureCoordHandle);

        GLES20.glUniformMatrix4fv(oesMatrixHandle, 1, false, transformMatrix, 0);

        // Bind the texture drawn via Surface Texture so that it can be used by our shader.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Draw the Surface Texture frame.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Unbind the texture.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

        // Clean up buffers.
        GLES20.glDisableVertexAttribArray(oesPositionHandle);
        GLES20.glDisableVertexAttribArray(oesTextureCoordHandle);
    }

    /**
     * Draws a super resolution result as a regular 2D texture, so no transform matrix is applied.
     */
    public final void draw2dFrame(int textureId, int width, int height) {
        // Set the shader program.
        GLES20.glUseProgram(texture2dProgram);

        // Here we clear the frame before we render the next.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Set the viewport.
        GLES20.glViewport(0, 0, width, height);

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(texture2dPositionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texture2dPositionHandle);

        textureCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texture2dTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureCoordBuffer);
        GLES20.glEnableVertexAttribArray(texture2dTextureCoordHandle);

        // Bind the super resolution output texture so that it can be used by our shader.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        // Draw the frame.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Unbind the texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Clean up buffers.
        GLES20.glDisableVertexAttribArray(texture2dPositionHandle);
        GLES20.glDisableVertexAttribArray(texture2dTextureCoordHandle);
    }

    @Override
    public synchronized void release() {
        // The static instance is cleared only after the base class has released its resources.
        super.release();
        instance = null;
    }
}
