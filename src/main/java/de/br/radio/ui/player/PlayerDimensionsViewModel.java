/*
 * LiveData holding a player height in pixels, read from two dimension resources of the activity.
 * It starts at the collapsed height and keeps the expanded height as a field.
 */
package de.br.radio.ui.player;

import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import de.br.radio.MainActivity;

public final class PlayerDimensionsViewModel extends MutableLiveData<Integer> {
  public final int collapsedHeight;
  public final int expandedHeight;

  public PlayerDimensionsViewModel(MainActivity activity) {
    Resources resources;
    int fallbackHeight = 0;
    // A null activity or null resources leaves the height at 0, so the first value posted is then
    // 0.
    this.collapsedHeight = activity == null || (resources = activity.getResources()) == null ? 0 : resources.getDimensionPixelSize(2131166159);
    if (activity != null) {
      Resources expandedResources = activity.getResources();
      if (expandedResources != null) {
        fallbackHeight = expandedResources.getDimensionPixelSize(2131166160);
      }
    }
    this.expandedHeight = fallbackHeight;
    // setValue receives the collapsed height only after both fields are set.
    setValue(this.collapsedHeight);
  }
}
