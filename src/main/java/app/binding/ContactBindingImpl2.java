/*
 * Keeps a contact row's container, round button and title in step with one ContactLinkEntry.
 * setVariable stores the entry and sets a dirty bit, requestRebind leads to executeBindings, and
 * that pass takes and clears the bits under the lock before writing title, icon, click handler and
 * a formatted content description. The dirty value is the state the setters and the binding pass
 * share, so each read and write of it is synchronized.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adapters.TextBindingAdapter;

import de.br.radio.ui.station.children.contact.ContactLinkEntry;

/**
 * Binds a ContactLinkEntry. Bit 1 is a contact change and bit 2 a full invalidation. With no
 * observable slots, onFieldChange always returns false.
 */
public final class ContactBindingImpl2 extends ContactBinding4 {
    public ClickHandler mClickHandler;
    /**
     * Holds -1 only until the constructor's invalidateAll overwrites it with 2, so the first pass
     * sees just the full-invalidation bit.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public final FloatingActionButton stationsSourceContactFabLayout;
    public final AppCompatTextView titleText;

    public ContactBindingImpl2(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, null));
    }

    private ContactBindingImpl2(View root, Object[] bindings) {
        super(root, 0, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stationsSourceContactFabLayout = (FloatingActionButton) bindings[1];
        this.stationsSourceContactFabLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the views are filled even if setVariable is never
        // called.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing in one locked step means a setVariable that races with this pass
            // adds its bit to the fresh value and causes another pass rather than being lost.
            this.dirtyFlags = 0L;
        }
        ContactLinkEntry contact = this.contact;
        // Mask 3 joins bit 1 from setVariable and bit 2 from invalidateAll; for example after the
        // constructor the value is 2, 2 & 3 = 2, and every view is rebound.
        long contactDirty = dirtyFlags & 3L;
        String contentDescription = null;
        Drawable contactIcon;
        ClickHandler clickListener;
        String contactTitle;
        if (contactDirty != 0L) {
            if (contact != null) {
                contactTitle = contact.getTitle();
                contentDescription = contact.getSubtitle();
                contactIcon = contact.getIcon();
                // One ClickHandler, built once with argument 1, is reused for every later contact;
                // only its target is switched.
                clickListener = mClickHandler;
                if (clickListener == null) {
                    clickListener = new ClickHandler(1);
                    mClickHandler = clickListener;
                }
                clickListener.target = contact;
            } else {
                contactTitle = null;
                contactIcon = null;
                clickListener = null;
            }
            // The string resource is formatted with the subtitle first and the title second; with
            // a null contact both arguments are null.
            contentDescription = this.mboundView0.getResources().getString(2132017881, contentDescription,
                    contactTitle);
        } else {
            contactTitle = null;
            contactIcon = null;
            clickListener = null;
        }
        if (contactDirty != 0L) {
            if (ViewDataBinding.SDK_INT >= 4) {
                this.mboundView0.setContentDescription(contentDescription);
            }
            // A null contact yields a null listener, which removes click handling from both the
            // container and the button.
            this.mboundView0.setOnClickListener(clickListener);
            this.stationsSourceContactFabLayout.setOnClickListener(clickListener);
            this.stationsSourceContactFabLayout.setImageDrawable(contactIcon);
            TextBindingAdapter.setText(this.titleText, contactTitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 12 is accepted; any other id returns false and leaves the dirty bits
        // alone.
        if (12 == variableId) {
            this.contact = (ContactLinkEntry) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
