/*
 * Click listener that calls performAction on its HighlightTeaserFull target; every clickType value
 * leads to that same call.
 */
package app.binding;

import android.view.View;

import de.br.radio.ui.station.children.highlight.HighlightTeaserFull;

public final class HighlightClickListener implements View.OnClickListener {

  public final int clickType;
  /**
   * Has to be set before the first click, because onClick dereferences it without a check.
   */
  public HighlightTeaserFull target;
  public HighlightClickListener(int clickType) {
    this.clickType = clickType;
  }
  @Override
  public final void onClick(View view) {
    switch(clickType) {
      case 0: {
        target.performAction();
        break;
      }
      default: {
        target.performAction();
      }
    }
  }
}
