/*
 * Keeps a main-thread Handler, created lazily under lock by callers such as ArchTaskExecutor, and
 * a fixed pool of four IO threads.
 */
package app.executor;

import app.os.AsyncHandlers;
import app.task.SequenceUtils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends SequenceUtils {

    // Created lazily, with double-check.
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService ioExecutor = Executors.newFixedThreadPool(4,new IoThreadFactory());

    public static Handler createMainHandler(Looper looper) {
        // On API 28 and above, AsyncHandlers.createAsync builds the handler; older releases reach
        // Handler's hidden three-argument constructor by reflection, passing true as the async
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return AsyncHandlers.createAsync(looper);
        }
        try {
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(
                    Looper.class, Handler.Callback.class, boolean.class);
            return constructor.newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
