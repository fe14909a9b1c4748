/*
 * Lets an implementer hand out its content view and its placeholder view.
 */
package de.br.radio.ui.station.children.program;

import android.view.View;

public interface ProgramViews {
   View getContentView();

   View getPlaceholderView();
}
