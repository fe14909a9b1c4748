/*
 * Clickable span drawn in the paint's link colour without an underline, and its own onClick does
 * nothing.
 */
package de.br.radio.ui.common.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {

  @Override
  public final void updateDrawState(TextPaint textPaint) {
    textPaint.setColor(textPaint.linkColor);
    textPaint.setUnderlineText(false);
  }

  @Override
  public final void onClick(View view) {
  }
}
