package video.render;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Guards a texture while it is drawn: {@link #lock()} takes the lock and hands out the texture id,
 * {@link #unlock()} gives it back.
 */
public class TextureLock {
    private final ReentrantLock lock = new ReentrantLock();
    private final int textureId;

    public TextureLock(int textureId) {
        this.textureId = textureId;
    }

    public int lock() {
        lock.lock();
        return textureId;
    }

    public void unlock() {
        lock.unlock();
    }
}
