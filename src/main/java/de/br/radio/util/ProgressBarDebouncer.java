package de.br.radio.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a replaceable listener and a handler set up once at construction.
 */
public abstract class ProgressBarDebouncer {
   public Runnable listener;
   public final kotlin.Lazy<Handler> handler;

   public ProgressBarDebouncer() {
      this.handler = kotlin.LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));
   }

   /** The task waiting to run; the same as listener. */
   public Runnable getPendingTask() {
      return listener;
   }

   public void setPendingTask(Runnable task) {
      listener = task;
   }

   /** The main-thread handler, made on first use; the same as handler. */
   public kotlin.Lazy<Handler> getHandlerLazy() {
      return handler;
   }
}
