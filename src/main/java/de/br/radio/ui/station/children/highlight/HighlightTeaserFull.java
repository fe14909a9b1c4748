/*
 * Immutable data for a full highlight teaser: topline, title, summary, image url and click action.
 */
package de.br.radio.ui.station.children.highlight;

import functions.PathClickListener;

public final class HighlightTeaserFull {
   /** The teaser's topline (a time or a label), shown above the title. */
   public final String time;
   public final String title;
   public final String summary;
   public final String imageUrl;
   public final PathClickListener action;

   public HighlightTeaserFull(String time, String title, String summary, String imageUrl, PathClickListener action) {
      this.time = time;
      this.title = title;
      this.summary = summary;
      this.imageUrl = imageUrl;
      this.action = action;
   }

   /**
    * Runs the stored listener; action must be non-null by then, since nothing checks it.
    */
   public final void performAction() {
      this.action.invoke();
   }
}
