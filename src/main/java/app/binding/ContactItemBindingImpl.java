/*
 * Binds one contact entry to a row made of a linear layout, a floating action button and a text
 * view. Setting the entry through setVariable or setContact marks bit 0x1 and schedules a rebind,
 * and invalidateAll marks the reset bit 0x2. executeBindings takes and clears the dirty bits under
 * the lock. It then copies the entry's subtitle into the row's content description, its icon into
 * the button and its title into the text, and wires one shared click handler to both the row and
 * the button.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adapters.TextBindingAdapter;
import de.br.radio.ui.station.children.contact.ContactSocialEntry;

public final class ContactItemBindingImpl extends ContactDetailBinding  {

    public final LinearLayout rootLayout;
    public final FloatingActionButton mboundView1;
    public final AppCompatTextView mboundView2;
    /**
     * Created on the first pass that has a non-null entry and reused afterwards; later passes only
     * repoint its target at the current entry.
     */
    public ClickHandler mClickHandler;

    /**
     * All bits stay set until the constructor's invalidateAll() narrows them to 0x2.
     */
    public long mDirtyFlags = -1L;

    public ContactItemBindingImpl(View root) {
        // mapBindings fills a three-slot array from the root's tagged views; slots 0, 1 and 2 must
        // be the layout, the button and the text view, or the casts in the private constructor
        // fail.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, null));
    }
    private ContactItemBindingImpl(View root, Object[] bindings) {
        super(root, 0, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (FloatingActionButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Called last, after all three view fields are assigned, so the first executeBindings
        // finds them set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the reset bit left by the constructor, so a
            // fresh binding reports pending work until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false and changes nothing. A value
        // of another type fails the cast with ClassCastException.
        if (12 == variableId) {
            setContact((ContactSocialEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setContact(ContactSocialEntry Contact) {
        this.contact = Contact;
        synchronized(this) {
            // OR-ing keeps a pending reset bit, so calling setContact right after construction
            // leaves 0x3 set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (count 0), so there is no field change to
        // act on.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a change that arrives during the bind
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String contactTitle = null;
        String contactContentDesc = null;
        Drawable contactImage = null;
        ContactSocialEntry contact = this.contact;
        ClickHandler androidDatabindingCollectionsImmutableListContactClickHandler = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null entry every local stays null, so the pass clears the content
                // description, both click listeners, the image and the text.
                if (contact != null) {
                    // read contact.title
                    contactTitle = contact.getTitle();
                    // read contact.subtitle
                    contactContentDesc = contact.getSubtitle();
                    // read contact.icon
                    contactImage = contact.getIcon();
                    androidDatabindingCollectionsImmutableListContactClickHandler = mClickHandler;
                    if (androidDatabindingCollectionsImmutableListContactClickHandler == null) {
                        androidDatabindingCollectionsImmutableListContactClickHandler = new ClickHandler(2);
                        mClickHandler = androidDatabindingCollectionsImmutableListContactClickHandler;
                    }
                    androidDatabindingCollectionsImmutableListContactClickHandler.target = contact;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the content description depends on SDK_INT being at least 4; the listeners,
            // image and text are set regardless.
            if (androidx.databinding.ViewDataBinding.SDK_INT >= 4) {
                this.rootLayout.setContentDescription(contactContentDesc);
            }
            this.rootLayout.setOnClickListener(androidDatabindingCollectionsImmutableListContactClickHandler);
            this.mboundView1.setOnClickListener(androidDatabindingCollectionsImmutableListContactClickHandler);
            this.mboundView1.setImageDrawable(contactImage);
            TextBindingAdapter.setText(this.mboundView2, contactTitle);
        }
    }
        /* flag mapping
            flag 0 (0x1L): contact
            flag 1 (0x2L): null
        flag mapping end*/
}
