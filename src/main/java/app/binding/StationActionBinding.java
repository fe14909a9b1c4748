/*
 * Holds typed references to a banner layout's views: the root constraint layout, which also serves
 * as the container, a button, an image and a text label. bind looks up the three children by id
 * under the root and builds the holder, or throws NullPointerException naming the first id it
 * could not find. The getters return the same views under banner names.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewLookup;

public final class StationActionBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final Button actionButton;

  public final ImageView image;

  public final TextView label;

  public StationActionBinding(ConstraintLayout rootView,
      ConstraintLayout container, Button actionButton, ImageView image,
      TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.image = image;
    this.label = label;
  }

  // Names the overview's migration banner uses: the whole banner, the tappable area, the close
  // icon and the text.
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public ConstraintLayout getBannerRoot() {
    return container;
  }

  public ImageView getCloseButton() {
    return image;
  }

  public TextView getBannerText() {
    return label;
  }

  public static StationActionBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves the id of
    // the absent view in id for the error message.
    missingId: {
      // The root itself is the container, so rootView and container hold the same object; a root
      // that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131361936;
      Button actionButton = (Button) ViewLookup.findChildViewById(id, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362236;
      ImageView image = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (image == null) {
        break missingId;
      }

      id = 2131362770;
      TextView label = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (label == null) {
        break missingId;
      }

      return new StationActionBinding((ConstraintLayout) rootView, container, actionButton, image,
          label);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
