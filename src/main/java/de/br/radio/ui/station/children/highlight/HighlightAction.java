/*
 * Pairs a button label with the click listener it runs; both are final.
 */
package de.br.radio.ui.station.children.highlight;

import functions.PathClickListener;

public final class HighlightAction {
   public final String label;
   public final PathClickListener action;

   public HighlightAction(String label, PathClickListener action) {
      this.label = label;
      this.action = action;
   }
}
