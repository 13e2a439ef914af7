package video.render;

/**
 * Stand-in for the outside video super-resolution engine (OpenCL/DSP models loaded from a kernel binary
 * path), which no registry serves. No such engine exists on this machine, so it reports itself
 * unavailable: init fails, nothing is processed, and SuperResolutionRenderer draws the original frames.
 */
public class VideoSuperResolution {
    private boolean initialized;

    /** Would load the engine's kernels from kernelBinPath for the algorithm; there is no engine to load. */
    public boolean init(String kernelBinPath, int algorithm, boolean oesInput) {
        initialized = false;
        return initialized;
    }

    /** As {@link #init}, with a cap on the texture size (height before width). */
    public boolean initWithMaxSize(String kernelBinPath, int algorithm, boolean oesInput, int maxHeight, int maxWidth) {
        return init(kernelBinPath, algorithm, oesInput);
    }

    /** Returns the output texture id, or -1 when nothing was processed (always, without an engine). */
    public int process(int inputTextureId, int width, int height, float[] transformMatrix, boolean oesTexture) {
        return initialized ? getOutputTextureId() : -1;
    }

    public int getOutputTextureId() {
        return -1;
    }

    public void release() {
        initialized = false;
    }
}
