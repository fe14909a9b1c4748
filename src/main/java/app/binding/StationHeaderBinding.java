/*
 * Header binding over the station title and subtitle views. invalidateAll() and setVariable() for
 * id 12 set dirty bits under the object lock and request a rebind. executeBindings() takes and
 * clears the bits and, when bit 0 or 1 was set, writes the title's click listener and both texts
 * from its local values.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.TextBindingAdapter;

public final class StationHeaderBinding extends AbstractStationHeaderBinding {

    /**
     * Only bits 0 and 1 are used; any non-zero value counts as pending.
     */
    public long dirtyFlags;

    public StationHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout container,
            TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, container, titleText, subtitleText);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 makes the next executeBindings() write all three view properties.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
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
            synchronized(this) {
                // Bit 0 alone also passes the 0x3 mask in executeBindings(), so setting the variable rewrites
                // the header.
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(12);
            requestRebind();
        } else {
            // Other ids return false and leave the flags unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared in one locked step, so a bit set while a rebind is running waits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String stationName = null;
        final String guideText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setOnClickListener(null);
            TextBindingAdapter.setText(this.titleText, stationName);
            TextBindingAdapter.setText(this.subtitleText, guideText);
        }
    }

}
