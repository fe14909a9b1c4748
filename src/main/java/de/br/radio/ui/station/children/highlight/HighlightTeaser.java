package de.br.radio.ui.station.children.highlight;

import functions.PathClickListener;

/**
 * Holds title, subtitle and click action; all are fixed at construction.
 */
public final class HighlightTeaser {
   public final String title;
   public final String subtitle;
   public final PathClickListener action;

   public HighlightTeaser(String title, String subtitle, PathClickListener action) {
      this.title = title;
      this.subtitle = subtitle;
      this.action = action;
   }
}
