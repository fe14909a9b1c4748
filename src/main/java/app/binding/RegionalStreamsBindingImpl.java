/*
 * Binds a station type group to a card that shows the type's icon and title and a radio group of
 * its regional streams. setVariable with id 10 stores the group and marks bit 0x1, and
 * invalidateAll marks the reset bit 0x2. For either bit, executeBindings reads the station type's
 * icon, title and id and the group's station list and pushes them into the views. The radio group
 * receives the type id as its selected region and the station list as its regions, and
 * populateButtons is called after each assignment.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import adapters.TextBindingAdapter;
import de.br.radio.audio.prefs.StationType;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.views.RegionalStreamsRadioGroup;
import de.br.radio.ui.preferences.StationTypeGroup;

import java.util.List;

public final class RegionalStreamsBindingImpl extends PreferenceItemBindingBase  {

    public final RegionalStreamsRadioGroup streamsGroup;

    public long mDirtyFlags = -1L;

    public RegionalStreamsBindingImpl(View root) {
        // Four slots: 0 the card root, 1 the title, 2 the icon and 3 the radio group.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 4, null, null));
    }
    private RegionalStreamsBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.icon.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.streamsGroup = (RegionalStreamsRadioGroup) bindings[3];
        this.streamsGroup.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Called last so all view fields are set before the first pass.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Other ids return false; a value that is not a station type group fails the cast with
        // ClassCastException.
        if (10 == variableId) {
            this.mItem = (StationTypeGroup) variable;
            synchronized(this) {
                // OR-ing keeps any pending reset bit, so both stay set for the next pass.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(10);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so nothing reports a change here.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a setVariable racing with the bind leaves
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        StationType itemStationType = null;
        List itemStations = null;
        String itemStationTypeId = null;
        int itemStationTypeOrgIcon = 0;
        String itemStationTypeTitle = null;
        StationTypeGroup item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.stationType
                    itemStationType = item.stationType;
                    // read item.stations
                    itemStations = item.stations;
                }

                // If the item or its station type is null, the icon id stays 0 and the title and
                // selected region stay null; with a null item the regions list is null too.
                if (itemStationType != null) {
                    // read item.stationType.orgIcon
                    itemStationTypeOrgIcon = itemStationType.getOrgIcon();
                    // read item.stationType.title
                    itemStationTypeTitle = itemStationType.getTitle();
                    // read item.stationType.id
                    itemStationTypeId = itemStationType.getId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A resource id of 0 reaches the adapter unchanged when no station type is set.
            BindingAdaptersKt.setImageResourceId(this.icon, itemStationTypeOrgIcon);
            // The first populateButtons runs with the new selected region but with whatever
            // regions list the group held before. The second runs after regions is replaced, so
            // the buttons end up built from both new values.
            this.streamsGroup.selectedRegion = itemStationTypeId;
            this.streamsGroup.populateButtons();
            this.streamsGroup.regions = itemStations;
            this.streamsGroup.populateButtons();
            TextBindingAdapter.setText(this.title, itemStationTypeTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
