/*
 * Shows one StationType as a card with an icon and a title. setVariable stores the type and sets
 * dirty bit 1, invalidateAll sets bit 2, and executeBindings takes and clears the bits under the
 * lock before writing the title text, the icon resource id and two content descriptions: the plain
 * title on the card and a formatted string on the container.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import de.br.radio.audio.prefs.StationType;
import de.br.radio.binding.BindingAdaptersKt;

public final class StationTypeBindingImpl extends StationTypeBinding2 {
    /**
     * Holds -1 only until the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1L;
    public final CardView mboundView0;

    public StationTypeBindingImpl(View root) {
        // Four tagged views are mapped: the card at 0, the container at 1, the title at 2 and the
        // icon at 3.
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, null));
    }

    private StationTypeBindingImpl(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int stationTypeOrgIcon = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StationType stationType = this.stationType;
        // Mask 3 joins bit 1 (new type) and bit 2 (invalidateAll); for example after setVariable 1
        // & 3 = 1 and the views are rebound.
        long stationTypeDirty = dirtyFlags & 3L;
        String contentDescription = null;
        String stationTypeTitle;
        if (stationTypeDirty != 0L) {
            if (stationType != null) {
                contentDescription = stationType.getTitle();
                stationTypeOrgIcon = stationType.getOrgIcon();
            } else {
                // A null type gives icon id 0 and a null title, and the string is still formatted
                // with null as its argument.
                stationTypeOrgIcon = 0;
            }
            String formattedDescription = String.format(
                    container.getResources().getString(2132017363), contentDescription);
            stationTypeTitle = contentDescription;
            // contentDescription is reused: before this line it holds the plain title, after it
            // the formatted text meant for the container.
            contentDescription = formattedDescription;
        } else {
            stationTypeTitle = null;
        }
        if (stationTypeDirty != 0L) {
            if (ViewDataBinding.SDK_INT >= 4) {
                this.container.setContentDescription(contentDescription);
                this.mboundView0.setContentDescription(stationTypeTitle);
            }
            BindingAdaptersKt.setImageResourceId(this.icon, stationTypeOrgIcon);
            TextBindingAdapter.setText(this.title, stationTypeTitle);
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
        // Only variable id 19 is accepted; other ids return false without touching the dirty bits.
        if (19 == variableId) {
            this.stationType = (StationType) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(19);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
