package app.executor;

import app.task.SequenceUtils;

import android.os.Looper;

public final class ArchTaskExecutor extends SequenceUtils {

    public static volatile ArchTaskExecutor sInstance;

    public final DefaultTaskExecutor mDefaultTaskExecutor = new DefaultTaskExecutor();

    /**
     * Returns an instance of the task executor.
     *
     * @return The singleton ArchTaskExecutor.
     */
    public static ArchTaskExecutor getInstance() {
        // Lock-free fast path; volatile ensures other threads see a fully constructed instance.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            // Re-checked under the class lock, so racing callers create exactly one instance.
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }

    /**
     * Executes the given {@code runnable} on the main thread.
     *
     * @param runnable The runnable to execute.
     */
    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor executor = mDefaultTaskExecutor;
        // The main thread handler is created lazily, with double-check.
        if (executor.mainHandler == null) {
            Object lock = executor.lock;
            synchronized (lock) {
                if (executor.mainHandler == null) {
                    executor.mainHandler = DefaultTaskExecutor.createMainHandler(Looper.getMainLooper());
                }
            }
        }
        // Queues the runnable on the main looper and returns without waiting for it.
        executor.mainHandler.post(runnable);
    }
}
