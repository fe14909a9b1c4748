/*
 * Builds its own view references from the inflated root and binds an ImageModel onto an icon, a
 * text and the card's click listener. setVariable(12) stores the model and marks bit 1, and
 * invalidateAll() marks bit 2. executeBindings() writes all three views whenever either bit is
 * set. The click handler object is created once, and later binds only swap its target.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import images.ImageModel;

public final class ImageTextBindingImpl extends ImageTextBinding {
    /**
     * Reused across binds and created lazily in executeBindings().
     */
    public ClickHandler clickHandler;
    public final CardView cardView;
    /**
     * Starts at -1, but the constructor's invalidateAll() replaces it with 2 before any rebind.
     */
    public long dirtyFlags = -1L;

    public ImageTextBindingImpl(View view) {
        // mapBindings() collects three views from the tree. As the private constructor casts them,
        // index 0 is the card, 1 the image and 2 the text.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, null));
    }

    private ImageTextBindingImpl(View view, Object[] bindings) {
        super(null, view, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
        this.imageView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.textView.setTag(null);
        // Runs after the tags are cleared. invalidateAll() then schedules the first full bind.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        ClickHandler handler;
        String text;
        long flags;
        Drawable drawable;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ImageModel imageModel = this.model;
        // Bit 1 is the model from setVariable(12) and bit 2 is the full rebind. Either one pushes all three
        // views.
        long modelFlags = 3 & flags;
        // On a full rebind with a null model, the else branch yields a null drawable, listener and
        // text, so the views are blanked rather than left stale.
        if (modelFlags != 0 && imageModel != null) {
            String modelText = imageModel.text;
            drawable = imageModel.icon;
            ClickHandler existingHandler = this.clickHandler;
            if (existingHandler == null) {
                existingHandler = new ClickHandler(7);
                this.clickHandler = existingHandler;
            }
            // Retargeting the handler instead of allocating a new one keeps one listener instance
            // per binding across rebinds.
            existingHandler.target = imageModel;
            handler = existingHandler;
            text = modelText;
        } else {
            text = null;
            handler = null;
            drawable = null;
        }
        if (modelFlags != 0) {
            this.imageView.setImageDrawable(drawable);
            this.cardView.setOnClickListener(handler);
            TextBindingAdapter.setText(this.textView, text);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // No observable slots exist, so no field change ever needs a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Only id 12 belongs to this layout; other ids return false without touching state.
        if (12 != i) {
            return false;
        }
        this.model = (ImageModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        requestRebind();
        return true;
    }
}
