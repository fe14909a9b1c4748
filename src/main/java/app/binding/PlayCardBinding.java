/*
 * Fills a play card from a LiveData of Station, covering subtitle, kicker footer, title, slider
 * images, progress, remaining duration, date range and a live playback button. setPlayerState
 * registers the station LiveData as local field 0 and sets dirty bit 1. onFieldChange sets bit 1
 * for field 0 and bit 2 for the fab state LiveData in field 1, and invalidateAll sets bit 4.
 * executeBindings reads the station, derives texts and colours when bit 1 or 4 is set, fetches and
 * registers the fab state LiveData for that station, and pushes the results to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.br.radio.audio.player.PlayerManager;
import de.br.radio.audio.player.state.PlaybackFabState;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.data.util.ProgramUtils;
import de.br.radio.ui.common.views.AutoBroadcastNowProgressRedrawView;
import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView;
import de.br.radio.ui.common.views.FixedSliderView;
import de.br.radio.ui.common.views.PlaybackLiveFab;
import fragment.Station;
import adapters.TextBindingAdapter;

public final class PlayCardBinding extends PlayCardBindingBase  {
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means the station LiveData was set or changed, bit 2 means the fab state changed and
     * bit 4 means full invalidate. Bits 8, 16, 32 and 64 are only added to the local copy during
     * executeBindings.
     */
    public long dirtyFlags;

    public final AutoBroadcastNowProgressRedrawView progressView;
    public PlayCardBinding(View root) {
        // mapBindings fills a 12-element array from the root's views; the private constructor
        // takes the bound views from slots 0 to 8.
        this(root, ViewDataBinding.mapBindings(null, root, 12, null, sViewsWithIds));
    }

    private PlayCardBinding(View root, Object[] bindings) {
        super(null, root, (CardView) bindings[0], (FixedSliderView) bindings[1], (TextView) bindings[5],
                (PlaybackLiveFab) bindings[2], (TextView) bindings[3],
                (AutoRemainingDurationRedrawView) bindings[8], (TextView) bindings[7], (TextView) bindings[4]);
        // All bits are set so bindings count as pending until the first pass; invalidateAll at the
        // end narrows this to bit 4.
        this.dirtyFlags = -1L;

        super.cardView.setTag(null);
        super.progressSlider.setTag(null);
        super.titleView.setTag(null);
        // The progress view is held by this class, not the base, and bound in executeBindings with
        // the station.
        this.progressView = (AutoBroadcastNowProgressRedrawView) bindings[6];
        this.progressView.setTag(null);
        super.liveFab.setTag(null);
        super.subtitleView.setTag(null);
        super.remainingDurationView.setTag(null);
        super.footerView.setTag(null);
        super.footerTextView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void setPlayerState(MutableLiveData state) {
        // Registering the LiveData as local field 0 routes its value changes back through onFieldChange() with
        // localFieldId 0, which sets bit 1.
        this.updateLiveDataRegistration(0, state);
        super.mPlayerState = state;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(19);
        this.requestRebind();
    }

    /**
     * Handles changes of the station LiveData. Only fieldId 0 counts: it sets bit 1 so the next
     * pass rereads the station, and other ids return false.
     */
    public final boolean onChangeItemValue(int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public final void executeBindings() {
        boolean hasDescription = false;
        long dirty;
        synchronized(this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Read once outside the lock; a null LiveData gives a null station, which is then passed
        // to every ProgramUtils helper and view setter.
        LiveData stateData = super.mPlayerState;
        String kickerText;
        String stationName;
        int tintColor;
        String stationId;
        int titleVisibility;
        String contentDescription;
        LiveData fabState;
        Station station;
        // Mask 7 matches bit 1, 2 or 4, because both the texts and the choice of fab state
        // LiveData depend on the station.
        if ((dirty & 7L) != 0L) {
            if (stateData != null) {
                station = (Station) stateData.getValue();
            } else {
                station = null;
            }

            // Mask 5 matches the station bit or full invalidate; a fab-only change (bit 2) skips
            // this block, and its locals default to 0 or null.
            long descriptionDirty = dirty & 5L;
            if (descriptionDirty != 0L) {
                hasDescription = ProgramUtils.hasDistinctDescription(station, 0L);
                kickerText = ProgramUtils.getKickerText(station, getRoot().getContext());
                stationName = ProgramUtils.getStationName(station, getRoot().getContext());
                tintColor = ProgramUtils.getStationColor(station);
                if (descriptionDirty != 0L) {
                    // Records the description case in the local flags: 80 is 16|64 and 40 is 8|32.
                    // Only bit 16 is read below, to decide whether the time-based title is
                    // computed.
                    if (hasDescription) {
                        dirty |= 80L;
                    } else {
                        dirty |= 40L;
                    }
                }

                stationId = station != null ? station.id : null;
                // 0 and 8 are View.VISIBLE and View.GONE, so the title shows only when the station
                // has a distinct description.
                titleVisibility = hasDescription ? 0 : 8;
                // Builds the subtitle's accessibility text from a string resource with the station
                // name as its format argument.
                contentDescription = super.subtitleView.getResources().getString(2132017362, stationName);
            } else {
                tintColor = 0;
                titleVisibility = 0;
                contentDescription = null;
                stationId = null;
                stationName = null;
                kickerText = null;
            }

            PlayerManager playerManager = PlayerManager.INSTANCE;
            // The fab state is derived from the current station and registered as local field 1.
            // Its value changes set bit 2 through onFieldChange(), and re-registering replaces the previous
            // LiveData.
            fabState = PlayerManager.getFabStateLiveData(station);
            updateLiveDataRegistration(1, fabState);
            PlaybackFabState currentFabState = (PlaybackFabState) fabState.getValue();
        } else {
            titleVisibility = 0;
            tintColor = 0;
            contentDescription = null;
            fabState = null;
            station = null;
            stationId = null;
            stationName = null;
            kickerText = null;
        }

        String titleForTime;
        // Bit 16 is set only in this pass and only when hasDescription is true, so a fab-only
        // change never recomputes the time title.
        if ((dirty & 16L) != 0L) {
            titleForTime = ProgramUtils.getTitleForTime(station, Long.valueOf(0L));
        } else {
            titleForTime = null;
        }

        long textDirty = dirty & 5L;
        String titleText = null;
        if (textDirty != 0L) {
            // With a distinct description the title gets the time-based text; otherwise it gets an
            // empty string and is also hidden, because titleVisibility is 8.
            titleText = hasDescription ? titleForTime : "";
        }

        // Every view update except the fab state runs only under mask 5, using the values computed
        // above.
        if (textDirty != 0L) {
            BindingAdaptersKt.addStationImages(this.progressSlider, station);
            TextBindingAdapter.setText(this.titleView, titleText);
            this.titleView.setVisibility(titleVisibility);
            this.progressView.setBroadcast(station);
            this.liveFab.setAdditionalContentDescription(stationName);
            this.liveFab.setStationId(stationId);
            this.liveFab.setTintColor(tintColor);
            TextBindingAdapter.setText(this.subtitleView, stationName);
            this.remainingDurationView.updateText(station);
            BindingAdaptersKt.setDateRangeText(this.footerView, station);
            TextBindingAdapter.setText(this.footerTextView, kickerText);
            // Guards View.setContentDescription, which requires API level 4.
            if (ViewDataBinding.SDK_INT >= 4) {
                this.subtitleView.setContentDescription(contentDescription);
            }
        }

        // The fab state LiveData is handed to the button on every pass that touched bit 1, 2 or 4,
        // including fab-only changes.
        if ((dirty & 7L) != 0L) {
            this.liveFab.setState(fabState);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 4 alone satisfies masks 5 and 7, so a full pass redoes both the texts and the
            // fab state.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 (the station) goes to onChangeItemValue, field 1 (the fab state) sets bit
        // 2 when fieldId is 0, and any other field returns false.
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            LiveData fabStateData = (LiveData) object;
            if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData stateData = (LiveData) object;
        return this.onChangeItemValue(fieldId);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Id 19 carries the player state; the value must be a MutableLiveData or the cast throws.
        if (19 != variableId) {
            handled = false;
        } else {
            this.setPlayerState((MutableLiveData) variable);
        }

        return handled;
    }

    static {
        // Maps view ids to slots 9–11 in the bindings array. These come after the bound views in
        // slots 0–8, and the size of 12 passed to mapBindings() must cover them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362217, 9);
        sViewsWithIds.put(2131362671, 10);
        sViewsWithIds.put(2131362539, 11);
    }
}
