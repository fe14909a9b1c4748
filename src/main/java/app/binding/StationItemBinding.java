package app.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.data.util.DateFormatUtils;
import de.br.radio.data.util.DateFormats;
import de.br.radio.data.util.ProgramUtils;
import de.br.radio.ui.common.views.AutoRedrawElementContainer;

import broadcastlist.BroadcastListItem;
import adapters.TextBindingAdapter;
import adapters.PaddingBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import fragment.Station;
import app.audio.util.AudioUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Binds a StationItem and a station LiveData onto the player info views. Dirty bits: 1 is the
 * station LiveData, 2 is the item, and 4 is a full rebind from invalidateAll(). executeBindings() tests mask 5 (LiveData or
 * full) and mask 6 (item or full).
 */
public final class StationItemBinding extends bindings.BroadcastItemBinding {
    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    public StationItemBinding(DataBindingComponent component, View view, ImageView iconView, TextView accentView, TextView subtitleView, AutoRedrawElementContainer elementContainer, TextView dateView, TextView titleView, MaterialCardView cardView) {
        super(component, view, iconView, accentView, subtitleView, elementContainer, dateView, titleView, cardView);
    }

    /**
     * Stores the item in imageLoader, which executeBindings() reads back as the item, then marks bit 2. 10 is
     * the same id that setVariable() routes here.
     */
    public final void setStation(BroadcastListItem stationItem) {
        this.imageLoader = stationItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        int color;
        long flags;
        // Flags are read and cleared under the lock, so a change that arrives while executeBindings() runs sets
        // a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MutableLiveData liveData = this.broadcastLiveData;
        BroadcastListItem stationItem = this.imageLoader;
        String subtitle = null;
        if ((5 & flags) != 0) {
            // A null LiveData passes a null Station on. The colour is only applied under mask 5,
            // so the 0 fallback never reaches a view.
            color = ProgramUtils.getTextColorAdjusted(liveData != null ? (Station) liveData.getValue() : null, this.getRoot().getContext());
        } else {
            color = 0;
        }
        long itemFlags = 6 & flags;
        String title;
        int icon;
        String date;
        int subtitleVisibility;
        float topPadding;
        if (itemFlags != 0) {
            boolean showsSubtitle;
            // A null item clears title, subtitle, date and icon and hides the subtitle.
            if (stationItem != null) {
                showsSubtitle = stationItem.showsSubtitle();
                title = stationItem.title;
                icon = AudioUtils.getAudioTypeIcon(stationItem.type);
                Date startDate = stationItem.getDate();
                if (startDate != null) {
                    SimpleDateFormat dateFormat = DateFormats.dateFormat;
                    date = DateFormatUtils.formatTime(startDate);
                } else {
                    // An item without a date gets "" here, while a missing item gives null.
                    date = "";
                }
                subtitle = stationItem.subtitle;
            } else {
                date = null;
                title = null;
                subtitle = null;
                icon = 0;
                showsSubtitle = false;
            }
            if (itemFlags != 0) {
                flags |= showsSubtitle ? 80L : 40L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            subtitleVisibility = showsSubtitle ? 0 : 8;
            // The title gets a different top padding, from a different dimension resource, with
            // and without a subtitle.
            if (showsSubtitle) {
                topPadding = this.durationView.getResources().getDimension(2131165339);
            } else {
                topPadding = this.durationView.getResources().getDimension(2131165338);
            }
        } else {
            date = null;
            title = null;
            topPadding = 0.0f;
            icon = 0;
            subtitleVisibility = 0;
        }
        if ((flags & 6) != 0) {
            BindingAdaptersKt.setImageResourceId(this.artworkView, icon);
            TextBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleVisibility);
            this.redrawContainer.setElement(stationItem);
            TextBindingAdapter.setText(this.timeView, date);
            View view = this.durationView;
            // round to whole pixels; non-zero sizes keep at least one pixel
            int paddingTop = (int) (0.5F + topPadding);
            // Example: 0.4f rounds to 0 and is raised to 1, -0.3f gives -1, and 2.6f rounds to 3.
            if (paddingTop == 0) {
                if (topPadding == 0.0F) {
                    paddingTop = 0;
                } else if (topPadding > 0.0F) {
                    paddingTop = 1;
                } else {
                    paddingTop = -1;
                }
            }
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
            // The bottom padding takes the raw float, not the rounded pixel value used just above.
            PaddingBindingAdapter.setPadding(topPadding, this.durationView);
            TextBindingAdapter.setText(this.durationView, title);
        }
        if ((flags & 5) != 0) {
            // View.setBackgroundTintList exists from API level 21. Below that, the accent keeps
            // its own background.
            if (ViewDataBinding.SDK_INT >= 21) {
                this.nameView.setBackgroundTintList(ColorStateList.valueOf(color));
            }
            // The container gets the item under mask 6 and the LiveData under mask 5, each only
            // when its own bits are dirty.
            this.redrawContainer.setStation(liveData);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still pending.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies both masks 5 and 6, so the next executeBindings() pushes every value.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // Only listener slot 0, the station LiveData, is watched. Field 0 on it marks bit 1.
        if (i != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) obj;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Id 19 is the station LiveData and 10 is the item. Any other id is refused with false.
        if (19 == i) {
            MutableLiveData liveData = (MutableLiveData) obj;
            // Registers slot 0 with the new LiveData before storing it, which is the slot onFieldChange()
            // watches.
            updateLiveDataRegistration(0, liveData);
            this.broadcastLiveData = liveData;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(19);
            requestRebind();
            return true;
        } else if (10 != i) {
            return false;
        } else {
            setStation((BroadcastListItem) obj);
            return true;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        indexByViewId = sparseIntArray;
        // Maps one view id to index 7.
        sparseIntArray.put(2131362035, 7);
    }
}
