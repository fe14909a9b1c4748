package de.br.radio.ui.station.children.highlight;

import functions.PathClickListener;

public final class HighlightTeaserFull {
   public final String id;
   public final String title;
   public final String summary;
   public final String imageUrl;
   public final PathClickListener action;

   public HighlightTeaserFull(String id, String title, String summary, String imageUrl, PathClickListener action) {
      this.id = id;
      this.title = title;
      this.summary = summary;
      this.imageUrl = imageUrl;
      this.action = action;
   }

   /**
    * action must be a HighlightFragment$getDefaultTeasers$1$1, or the cast throws
    * ClassCastException.
    */
   public final void performAction() {
      ((HighlightFragment$getDefaultTeasers$1$1)this.action).invoke();
   }
}
