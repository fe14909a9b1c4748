package de.br.radio.ui.station.children.highlight;

import functions.PathClickListener;

/**
 * Holds title and subtitle; both are fixed at construction.
 */
public final class HighlightTeaser {
   public final String title;
   public final String subtitle;

   public HighlightTeaser(String title, String subtitle, PathClickListener action) {
      this.title = title;
      this.subtitle = subtitle;
   }
}
