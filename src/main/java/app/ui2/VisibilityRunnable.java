/*
 * Sets a ContentLoadingProgressBar's visibility when run: mode 0 hides it with View.GONE (8), and
 * every other mode shows it with View.VISIBLE (0).
 */
package app.ui2;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class VisibilityRunnable implements Runnable {
  /**
   * Fixed at construction; only 0 is told apart from the rest.
   */
  public final int mode;
  public final ContentLoadingProgressBar progressBar;

  public VisibilityRunnable(ContentLoadingProgressBar progressBar, int mode) {
    this.mode = mode;
    this.progressBar = progressBar;
  }

  @Override
  public final void run() {
    View view = progressBar;
    switch (mode) {
      case 0:
      {
        int e = ContentLoadingProgressBar.e;
        view.setVisibility(8);
        return;
      }
      default:
      {
        int e = ContentLoadingProgressBar.e;
        view.getClass();
        System.currentTimeMillis();
        view.setVisibility(0);
        return;
      }
    }
  }
}
