/*
 * Binds a HighlightTeaserFull to a highlight row: the image URL, the title, summary and time
 * texts, and a click listener on the row. The constructor finds five views under the root, clears
 * their tags, ties the root to the binding and schedules a full bind. setVariable() for id 12
 * stores the item and sets bit 0, invalidateAll() sets bit 1, and executeBindings() rewrites every
 * view when either bit is pending.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.TextBindingAdapter;
import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.station.children.highlight.HighlightTeaserFull;

public final class StationHighlightBinding2 extends UrlHighlightItemBinding  {

    /**
     * Created the first time an item is bound and reused afterwards; each bind repoints its
     * target.
     */
    public HighlightClickListener clickHandler;

    public long dirtyFlags;

    public final LinearLayout rootLayout;

    public StationHighlightBinding2(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 5, null, null));
    }

    private StationHighlightBinding2(View root, Object[] bindings) {
        // The index order of the mapped array fixes the wiring: slot 0 is the root LinearLayout
        // and slot 2 is the image.
        super(null, root, (UrlImageView) bindings[2],
                (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3]);
        // All bits stay set until invalidateAll() at the end replaces them with bit 1.
        dirtyFlags = -1L;
        imageView.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        timeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            this.item = (HighlightTeaserFull) variable;
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HighlightTeaserFull item = this.item;
        String itemId = null;
        String itemSubtitle = null;
        int itemImageVisible = 0;
        String itemImageUrl = null;
        HighlightClickListener itemClickHandler = null;
        String itemTitle = null;
        boolean itemImageNull = false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // item.time feeds the timeView text, which is written at the end.
                itemId = item.time;
                itemImageUrl = item.imageUrl;
                itemTitle = item.title;
                itemSubtitle = item.summary;

                if (this.clickHandler == null) {
                    this.clickHandler = new HighlightClickListener(1);
                }
                itemClickHandler = this.clickHandler;
                itemClickHandler.target = item;
            }

            // Also true when item is null, since the URL then stays null.
            itemImageNull = itemImageUrl == null;
            if((dirtyFlags & 0x3L) != 0) {
                if(itemImageNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Otherwise the visibility stays 0, which is View.VISIBLE: an item with a URL shows
            // the image, while an item without one, or no item at all, hides it.
            if(itemImageNull) {
                itemImageVisible = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView.setVisibility(itemImageVisible);
            // Receives null when there is no image URL, together with the GONE visibility.
            this.imageView.setUrl(itemImageUrl);
            // A null item gives a null listener, which removes the row's click handling.
            this.rootLayout.setOnClickListener(itemClickHandler);
            TextBindingAdapter.setText(this.titleView, itemTitle);
            TextBindingAdapter.setText(this.subtitleView, itemSubtitle);
            TextBindingAdapter.setText(this.timeView, itemId);
        }
    }
}
