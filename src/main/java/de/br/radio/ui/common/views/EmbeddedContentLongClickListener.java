/*
 * Long-click listener that returns true, so every long click is consumed and nothing else happens.
 */
package de.br.radio.ui.common.views;

import android.view.View;

public final class EmbeddedContentLongClickListener implements View.OnLongClickListener {

  @Override
  public final boolean onLongClick(View view) {
    return true;
  }
}
