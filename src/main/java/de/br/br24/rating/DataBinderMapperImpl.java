/*
 * Maps the rating module's three dialog layouts to their data binding classes. A layout ID is
 * first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The single-view
 * getDataBinder then checks the root view's tag, collects the tagged child views, and builds and
 * primes the matching binding. collectDependencies adds the base adapters mapper so that its
 * layouts are resolved too.
 */
package de.br.br24.rating;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.rating.databinding.RatingDialogRatingBarBindingImpl;
import app.rating.databinding.RatingDialogStaticBinding;
import app.rating.databinding.RatingDialogThumbsBindingImpl;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_RATINGDIALOGSTATIC = 1;

  private static final int LAYOUT_RATINGDIALOGRATINGBAR = 2;

  private static final int LAYOUT_RATINGDIALOGTHUMBS = 3;

  /**
   * Keys are layout resource IDs and values are the local constants 1 to 3. SparseIntArray.get
   * returns 0 for any other ID, and both getDataBinder methods treat 0 as unknown.
   */
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_rating_response_dialog, LAYOUT_RATINGDIALOGSTATIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_rating_stars_dialog, LAYOUT_RATINGDIALOGRATINGBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_rating_thumb_dialog, LAYOUT_RATINGDIALOGTHUMBS);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layout) {
    // An empty array gives null.
    if (view.length == 0) {
      return null;
    }
    // For a known layout, the first view must carry a tag. Otherwise, and for unknown layouts, no
    // binding is built from several roots and null is returned.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layout) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layout) {
    // For example, R.layout.app_rating_stars_dialog maps to 2, so the rating bar branch runs. An
    // unknown layout maps to 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layout);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A bound layout carries a tag on its root; an untagged view cannot be matched to a layout
        // variant.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RATINGDIALOGSTATIC: {
          // The tag must name this layout's _0 variant. Any other tag falls through to the
          // IllegalArgumentException below.
          if("layout/app_rating_response_dialog_0".equals(tag)) {
            // Collects 6 views by their tags into slots 0 to 5. Slot 0 is the LinearLayout root,
            // and slots 1 to 5 feed the binding constructor in the order shown.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 6, null, null);
            RatingDialogStaticBinding binding = new RatingDialogStaticBinding(null, view,
                (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[2],
                (AppCompatButton) bindings[4], (AppCompatButton) bindings[5],
                (AppCompatTextView) bindings[1]);
            // All bits set marks every binding expression dirty, so the first pass evaluates them
            // all.
            binding.pendingDirtyFlags = -1L;
            // Tags that served only to locate views are cleared once the views are captured.
            binding.imageView.setTag(null);
            binding.messageView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.negativeButton.setTag(null);
            binding.positiveButton.setTag(null);
            binding.titleView.setTag(null);
            // Links the root view back to this binding.
            binding.setRootTag(view);
            // Schedules the first binding pass.
            binding.invalidateAll();
            return binding;
          }
          // Reached when the tag does not match; the message is built with the received tag.
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for app_rating_response_dialog is invalid. Received: "));
        }
        case  LAYOUT_RATINGDIALOGRATINGBAR: {
          if("layout/app_rating_stars_dialog_0".equals(tag)) {
            // Uses the same slot layout as the response dialog: 6 slots with the root in slot 0.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 6, null, null);
            RatingDialogRatingBarBindingImpl binding = new RatingDialogRatingBarBindingImpl(null, view,
                (AppCompatTextView) bindings[2], (AppCompatButton) bindings[4],
                (AppCompatButton) bindings[5], (AppCompatRatingBar) bindings[3],
                (AppCompatTextView) bindings[1]);
            binding.pendingDirtyFlags = -1L;
            binding.titleView2.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.negativeButton2.setTag(null);
            binding.positiveButton2.setTag(null);
            binding.ratingBar.setTag(null);
            binding.infoView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for app_rating_stars_dialog is invalid. Received: "));
        }
        case  LAYOUT_RATINGDIALOGTHUMBS: {
          if("layout/app_rating_thumb_dialog_0".equals(tag)) {
            // Uses 9 slots: the root in slot 0 and eight child views in slots 1 to 8, covering
            // both thumb buttons and their alternate text views.
            Object[] bindings = ViewDataBinding.mapBindings(null, view, 9, null, null);
            RatingDialogThumbsBindingImpl binding = new RatingDialogThumbsBindingImpl(null, view,
                (AppCompatTextView) bindings[2], (AppCompatButton) bindings[7],
                (AppCompatButton) bindings[8], (AppCompatImageButton) bindings[5],
                (AppCompatTextView) bindings[6], (AppCompatImageButton) bindings[3],
                (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[1]);
            binding.pendingDirtyFlags = -1L;
            binding.infoView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.negativeButton3.setTag(null);
            binding.positiveButton3.setTag(null);
            binding.thumbUpButton.setTag(null);
            binding.thumbUpAltView.setTag(null);
            binding.thumbDownButton.setTag(null);
            binding.thumbDownAltView.setTag(null);
            binding.titleView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for app_rating_thumb_dialog is invalid. Received: "));
        }
      }
    }
    // Gives null for layouts this mapper does not know; those are resolved through the mappers
    // from collectDependencies.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mappers;
  }
}
