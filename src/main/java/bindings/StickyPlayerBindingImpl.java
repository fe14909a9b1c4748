/*
 * Binds a StickyPlayerViewModel to the sticky player views. Ten observed live data values feed
 * title texts, content descriptions, fab state, visibility and station id, and three lazily made
 * click listeners route clicks back to the view model. A change to any observed value reaches
 * onFieldChange(), which sets that field's dirty bit. The rebind then runs executeBindings(),
 * which takes and clears the bits under the instance lock, re-reads and re-registers only the live
 * data whose bits are set, and writes only the views those bits feed. The miniPlayer binding gets
 * the same view model, lifecycle owner and invalidation, and is rebound at the end of every pass.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import de.br.radio.audio.player.PlayerManager;
import de.br.radio.audio.player.state.PlaybackFabState;
import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.MarqueeForeverTextView;
import de.br.radio.ui.common.views.PlaybackBottomSheetFab;
import de.br.radio.ui.common.views.PlaybackLiveFab;
import de.br.radio.ui.player.StickyPlayerViewModel;
import fragment.Station;
import adapters.TextBindingAdapter;
import app.binding.PlayerLayoutBinding;
import app.binding.PlayerSheetClickListener;

/**
 * Each observed field owns one dirty bit, 1 << localFieldId: field 0 sets 0x1, field 2 (the
 * coachmark include) sets 0x4, and so on up to field 10, which sets 0x400. Bit 0x800 marks a new
 * view model and 0x1000 a full invalidate. Every mask in executeBindings() includes 0x1800 alongside the bits it
 * reads.
 */
public final class StickyPlayerBindingImpl extends PlayerLayoutBinding {

    /**
     * Declares one include inside root slot 0, held in slot 8, within a slot array of 22 entries
     * numbered 0 to 21.
     */
    public static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 through 21; it is filled once, when the class loads.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Made with id 0 the first time a pass needs it, then reused; it is the live fab's click
     * listener.
     */
    public PlayerSheetClickListener mCallback1;
    /**
     * Made with id 1 and shared by the card and the drag handle.
     */
    public PlayerSheetClickListener mCallback2;
    /**
     * Made with id 2 and set on the bottom sheet fab.
     */
    public PlayerSheetClickListener mCallback3;
    /**
     * Written by field callbacks and setters and consumed whole by executeBindings(). Every access
     * holds the instance lock, so no bit is lost between the copy and the reset.
     */
    public long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[]{"include_sticky_player_coachmark"}, new int[]{8}, new int[]{0x7f0d0093});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362602, 9);
        sViewsWithIds.put(2131362606, 10);
        sViewsWithIds.put(2131361907, 11);
        sViewsWithIds.put(2131362042, 12);
        sViewsWithIds.put(2131362045, 13);
        sViewsWithIds.put(2131361960, 14);
        sViewsWithIds.put(2131362196, 15);
        sViewsWithIds.put(2131362044, 16);
        sViewsWithIds.put(2131362218, 17);
        sViewsWithIds.put(2131362285, 18);
        sViewsWithIds.put(2131362171, 19);
        sViewsWithIds.put(2131362170, 20);
        sViewsWithIds.put(2131362179, 21);
    }

    /**
     * This only sets bit 0x800. That bit is in every mask in executeBindings(), so the next pass re-reads every
     * live data and rebuilds the click listeners.
     */
    @Override
    public final void setViewModel(StickyPlayerViewModel stickyplayerviewmodel) {
        mViewModel = stickyplayerviewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    /**
     * Only field id 0 marks the bit; other field ids report false. This method is reached from
     * local field 2, the coachmark include. Bit 0x4 is outside every mask in executeBindings(), so a change here
     * only leaves hasPendingBindings() reporting pending work.
     */
    public final boolean onChangeViewModelPlaying(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 8, favoriteLivestreamStation. Mask 6400 reads bit 0x100, re-reads
     * the station name and rewrites the additional description on both fabs.
     */
    public final boolean onChangeViewModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 5, the shared playback fab state. Mask 6176 reads bit 0x20 and
     * hands that live data to both fabs again.
     */
    public final boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 6, kickerInStickyPlayer. Masks 6209 and 6208 both read bit 0x40, so
     * the drag handle description and the title marquee both refresh.
     */
    public final boolean onChangeViewModelStation(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 1, liveIndicatorContentDescription. Mask 6146 reads bit 0x2 and
     * rewrites the title text's content description.
     */
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 3, liveIndicatorInStickyPlayer. Mask 6152 reads bit 0x8 and
     * rewrites the title text.
     */
    public final boolean onChangeViewModelBadge(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 0, metaTitleInFullScreenPlayer. Only mask 6209 reads bit 0x1, so
     * the drag handle description is formatted again while the title marquee, under mask 6208, is
     * left alone.
     */
    public final boolean onChangeViewModelLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 9, metaTitleInStickyPlayer. Mask 6656 reads bit 0x200 and rewrites
     * the subtitle marquee.
     */
    public final boolean onChangeViewModelProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 7, playFabStickyPlayerVisibility. Mask 6272 reads bit 0x80 and sets
     * the bottom sheet fab's visibility.
     */
    public final boolean onChangeViewModelPlayFabVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached from local field 4, the station live data. Mask 6160 reads bit 0x10 and passes the
     * station id to the live fab.
     */
    public final boolean onChangeViewModelIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * First computes every value whose mask hits the snapshot, then writes views in a second phase
     * under the same masks, so each write uses values read in this pass. Example: after
     * kickerInStickyPlayer changes, the bits are 0x40. Both 0x40 & 6209 and 0x40 & 6208 are
     * nonzero, so the first block reads both titles and later the drag handle description and
     * title marquee are written; every other block is skipped.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every block in this pass sees the same view model. A setViewModel() that
        // runs meanwhile sets 0x800 for the next pass.
        StickyPlayerViewModel stickyplayerviewmodel = mViewModel;
        String dragHandleDescription;
        String liveIndicatorDescription;
        String liveIndicatorText;
        String stationId;
        PlayerSheetClickListener bottomSheetFabListener;
        androidx.lifecycle.MutableLiveData fabStateLiveData;
        int bottomSheetFabVisibility;
        String additionalDescription;
        String stickyMetaTitle;
        PlayerSheetClickListener sheetListener;
        int liveFabVisibility;
        PlayerSheetClickListener liveFabListener;
        String kicker;
        // 8187 is 0x1FFB, every bit from 0x1 to 0x1000 except 0x4. A pass marked only by the
        // coachmark include therefore skips all reads.
        if ((dirtyFlags & 8187L) != 0L) {
            if ((dirtyFlags & 6209L) != 0L) {
                androidx.lifecycle.LiveData metaTitleLiveData;
                androidx.lifecycle.LiveData kickerLiveData;
                // A null view model gives null live data. Registering null under an id drops that
                // id's previous observation, and the views below get null text or the default 0.
                if (stickyplayerviewmodel != null) {
                    metaTitleLiveData = stickyplayerviewmodel.metaTitleInFullScreenPlayer;
                    kickerLiveData = stickyplayerviewmodel.kickerInStickyPlayer;
                } else {
                    metaTitleLiveData = null;
                    kickerLiveData = null;
                }
                // Local field ids must match the onFieldChange() cases and the bit each one sets. Field 6 sets
                // 0x40, which is why both this block and the title marquee mask include 0x40.
                updateLiveDataRegistration(0, metaTitleLiveData);
                updateLiveDataRegistration(6, kickerLiveData);
                String metaTitle = metaTitleLiveData != null ? (String) metaTitleLiveData.getValue() : null;
                kicker = kickerLiveData == null ? null : (String) kickerLiveData.getValue();
                // Formatted whenever bit 0x1 or 0x40 is set, even when both values are null; the
                // drag handle's resources supply the pattern.
                dragHandleDescription = String.format(dragHandle.getResources().getString(2132017365), new Object[]{kicker, metaTitle});
            } else {
                dragHandleDescription = null;
                kicker = null;
            }
            if ((dirtyFlags & 6146L) != 0L) {
                androidx.lifecycle.LiveData descriptionLiveData;
                if (stickyplayerviewmodel != null) {
                    descriptionLiveData = stickyplayerviewmodel.liveIndicatorContentDescription;
                } else {
                    descriptionLiveData = null;
                }
                updateLiveDataRegistration(1, descriptionLiveData);
                liveIndicatorDescription = descriptionLiveData == null ? null : (String) descriptionLiveData.getValue();
            } else {
                liveIndicatorDescription = null;
            }
            if ((dirtyFlags & 6152L) != 0L) {
                androidx.lifecycle.LiveData indicatorLiveData;
                if (stickyplayerviewmodel != null) {
                    indicatorLiveData = stickyplayerviewmodel.liveIndicatorInStickyPlayer;
                } else {
                    indicatorLiveData = null;
                }
                updateLiveDataRegistration(3, indicatorLiveData);
                liveIndicatorText = indicatorLiveData == null ? null : (String) indicatorLiveData.getValue();
            } else {
                liveIndicatorText = null;
            }
            if ((dirtyFlags & 6160L) != 0L) {
                androidx.lifecycle.LiveData stationLiveData;
                if (stickyplayerviewmodel != null) {
                    stationLiveData = stickyplayerviewmodel.station;
                } else {
                    stationLiveData = null;
                }
                updateLiveDataRegistration(4, stationLiveData);
                Station station = stationLiveData != null ? (Station) stationLiveData.getValue() : null;
                stationId = station != null ? station.id : null;
            } else {
                stationId = null;
            }
            // Listeners are rebuilt only for a new view model or a full invalidate, and only when
            // the view model is non-null. Otherwise all three stay null, and the writes below
            // remove the click listeners.
            if ((dirtyFlags & 6144L) != 0L && stickyplayerviewmodel != null) {
                bottomSheetFabListener = mCallback3;
                if (bottomSheetFabListener == null) {
                    bottomSheetFabListener = new PlayerSheetClickListener(2);
                    mCallback3 = bottomSheetFabListener;
                }
                // Reusing the same listener objects and only re-pointing sheet keeps each view's
                // listener instance the same across view model changes.
                bottomSheetFabListener.sheet = stickyplayerviewmodel;
                liveFabListener = mCallback1;
                if (liveFabListener == null) {
                    liveFabListener = new PlayerSheetClickListener(0);
                    mCallback1 = liveFabListener;
                }
                liveFabListener.sheet = stickyplayerviewmodel;
                sheetListener = mCallback2;
                if (sheetListener == null) {
                    sheetListener = new PlayerSheetClickListener(1);
                    mCallback2 = sheetListener;
                }
                sheetListener.sheet = stickyplayerviewmodel;
            } else {
                liveFabListener = null;
                sheetListener = null;
                bottomSheetFabListener = null;
            }
            if ((dirtyFlags & 6176L) != 0L) {
                if (stickyplayerviewmodel != null) {
                    // fails on a missing player manager before the shared fab state is read
                    stickyplayerviewmodel.playerManager.getClass();
                    // The live data comes from a static field of PlayerManager, so it is one
                    // object shared by every view model. What field 5 observes does not change
                    // when the view model does.
                    fabStateLiveData = PlayerManager.playbackFabStateLiveData;
                } else {
                    fabStateLiveData = null;
                }
                updateLiveDataRegistration(5, fabStateLiveData);
                if (fabStateLiveData != null) {
                    PlaybackFabState fabState = (PlaybackFabState) fabStateLiveData.getValue();
                }
            } else {
                fabStateLiveData = null;
            }
            if ((dirtyFlags & 6272L) != 0L) {
                androidx.lifecycle.LiveData playFabLiveData;
                if (stickyplayerviewmodel != null) {
                    playFabLiveData = stickyplayerviewmodel.playFabStickyPlayerVisibility;
                } else {
                    playFabLiveData = null;
                }
                updateLiveDataRegistration(7, playFabLiveData);
                // safeUnbox turns a null value into 0, which is View.VISIBLE, so a missing value
                // leaves the fab shown.
                bottomSheetFabVisibility = androidx.databinding.ViewDataBinding.safeUnbox(playFabLiveData == null ? null : (Integer) playFabLiveData.getValue());
            } else {
                bottomSheetFabVisibility = 0;
            }
            if ((dirtyFlags & 6400L) != 0L) {
                androidx.lifecycle.LiveData favoriteLiveData;
                if (stickyplayerviewmodel != null) {
                    favoriteLiveData = stickyplayerviewmodel.favoriteLivestreamStation;
                } else {
                    favoriteLiveData = null;
                }
                updateLiveDataRegistration(8, favoriteLiveData);
                // The view model holds the station; the fabs describe themselves with its name.
                additionalDescription = favoriteLiveData == null || favoriteLiveData.getValue() == null ? null : ((fragment.Station) favoriteLiveData.getValue()).name;
            } else {
                additionalDescription = null;
            }
            if ((dirtyFlags & 6656L) != 0L) {
                androidx.lifecycle.LiveData stickyTitleLiveData;
                if (stickyplayerviewmodel != null) {
                    stickyTitleLiveData = stickyplayerviewmodel.metaTitleInStickyPlayer;
                } else {
                    stickyTitleLiveData = null;
                }
                updateLiveDataRegistration(9, stickyTitleLiveData);
                stickyMetaTitle = stickyTitleLiveData == null ? null : (String) stickyTitleLiveData.getValue();
            } else {
                stickyMetaTitle = null;
            }
            // 7168 = 0x1000 | 0x800 | 0x400. Field 10's bit is set inline in onFieldChange(), not by a helper
            // method.
            if ((dirtyFlags & 7168L) != 0L) {
                androidx.lifecycle.LiveData livePlayFabLiveData;
                if (stickyplayerviewmodel != null) {
                    livePlayFabLiveData = stickyplayerviewmodel.livePlayFabStickyPlayerVisibility;
                } else {
                    livePlayFabLiveData = null;
                }
                updateLiveDataRegistration(10, livePlayFabLiveData);
                // The same null-to-0 rule as for the bottom sheet fab applies here.
                liveFabVisibility = androidx.databinding.ViewDataBinding.safeUnbox(livePlayFabLiveData == null ? null : (Integer) livePlayFabLiveData.getValue());
            } else {
                liveFabVisibility = 0;
            }
        } else {
            // These defaults only satisfy definite assignment. Like 8187, every write mask below
            // lacks 0x4, so none of these values is written in this branch.
            liveFabListener = null;
            fabStateLiveData = null;
            liveFabVisibility = 0;
            bottomSheetFabVisibility = 0;
            additionalDescription = null;
            dragHandleDescription = null;
            kicker = null;
            sheetListener = null;
            liveIndicatorDescription = null;
            liveIndicatorText = null;
            stationId = null;
            bottomSheetFabListener = null;
            stickyMetaTitle = null;
        }
        // This uses the same 0x1800 condition as the listener block. With a null view model, these
        // calls clear every click listener and hand null to miniPlayer.
        if ((dirtyFlags & 6144L) != 0L) {
            miniPlayer.setViewModel(stickyplayerviewmodel);
            cardView.setOnClickListener(sheetListener);
            liveFab.setOnClickListener(liveFabListener);
            dragHandle.setOnClickListener(sheetListener);
            bottomSheetFab.setOnClickListener(bottomSheetFabListener);
        }
        // The content description writes here and at the drag handle are gated on ViewDataBinding.SDK_INT; the text
        // and other writes are not.
        if ((dirtyFlags & 6146L) != 0L && androidx.databinding.ViewDataBinding.SDK_INT >= 4) {
            titleText.setContentDescription(liveIndicatorDescription);
        }
        if ((dirtyFlags & 6152L) != 0L) {
            TextBindingAdapter.setText(titleText, liveIndicatorText);
        }
        if ((dirtyFlags & 7168L) != 0L) {
            liveFab.setVisibility(liveFabVisibility);
        }
        if ((dirtyFlags & 6400L) != 0L) {
            liveFab.setAdditionalContentDescription(additionalDescription);
            bottomSheetFab.setAdditionalContentDescription(additionalDescription);
        }
        if ((dirtyFlags & 6176L) != 0L) {
            // Both fabs receive the live data object itself, not its current value.
            liveFab.setState(fabStateLiveData);
            bottomSheetFab.setState(fabStateLiveData);
        }
        if ((dirtyFlags & 6160L) != 0L) {
            liveFab.setStationId(stationId);
        }
        if ((dirtyFlags & 6209L) != 0L && androidx.databinding.ViewDataBinding.SDK_INT >= 4) {
            dragHandle.setContentDescription(dragHandleDescription);
        }
        if ((dirtyFlags & 6272L) != 0L) {
            bottomSheetFab.setVisibility(bottomSheetFabVisibility);
        }
        if ((dirtyFlags & 6208L) != 0L) {
            titleMarquee.setBindingText(kicker);
        }
        if ((dirtyFlags & 6656L) != 0L) {
            subtitleMarquee.setBindingText(stickyMetaTitle);
        }
        // Runs on every pass, after miniPlayer.setViewModel() above, so the included binding
        // applies its own pending bits with the current view model.
        executeBindingsOn(miniPlayer);
    }

    /**
     * Reports pending work if either this binding's bits or miniPlayer's are set.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (miniPlayer.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Assigns 0x1000, replacing any pending bits rather than adding to them. Since 0x1000 is in
     * every mask in executeBindings(), the next pass still recomputes and rewrites everything.
     * miniPlayer is invalidated before the rebind request so that both refresh.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        miniPlayer.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches on the local field id. Ids 0 through 9 go to helpers, 10 is handled inline and
     * any other id returns false. A true return makes the framework request a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 1: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelSubtitle(fieldId);
            }
            case 2: {
                StickyPlayerCoachmarkBinding coachmark = (StickyPlayerCoachmarkBinding) object;
                return onChangeViewModelPlaying(fieldId);
            }
            case 3: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelBadge(fieldId);
            }
            case 4: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelIcon(fieldId);
            }
            case 5: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelTitle(fieldId);
            }
            case 6: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelStation(fieldId);
            }
            case 7: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelPlayFabVisibility(fieldId);
            }
            case 8: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelVisible(fieldId);
            }
            case 9: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelProgress(fieldId);
            }
            case 10: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x400L;
                    }
                    return true;
                } else {
                    return false;
                }
            }
            case 0: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeViewModelLive(fieldId);
            }
            default:
                return false;
        }
    }

    /**
     * The include receives the same owner, so its live data observations follow the same
     * lifecycle.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        miniPlayer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Id 22 routes to setViewModel(); every other id returns false and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (22 != variableId) {
            return false;
        } else {
            setViewModel((StickyPlayerViewModel) variable);
            return true;
        }
    }

    /**
     * Forwards every view to the superclass in the order received. This constructor makes no call
     * to setRootTag() or invalidateAll().
     */
    public StickyPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, View firstView,
            ConstraintLayout firstConstraintLayout, StickyPlayerCoachmarkBinding coachmark,
            FrameLayout firstFrameLayout, UrlImageView firstUrlImage, FrameLayout secondFrameLayout,
            MaterialCardView card, ImageView image, FrameLayout thirdFrameLayout, UrlImageView secondUrlImage,
            TextView text, PlaybackLiveFab livePlaybackFab, View secondView, CoordinatorLayout coordinatorLayout,
            PlaybackBottomSheetFab bottomSheetPlaybackFab, ConstraintLayout secondConstraintLayout,
            FrameLayout fourthFrameLayout, MarqueeForeverTextView firstMarquee,
            MarqueeForeverTextView secondMarquee) {
        super(bindingComponent, root, firstView, firstConstraintLayout, coachmark, firstFrameLayout, firstUrlImage,
                secondFrameLayout, card, image, thirdFrameLayout, secondUrlImage, text, livePlaybackFab, secondView,
                coordinatorLayout, bottomSheetPlaybackFab, secondConstraintLayout, fourthFrameLayout, firstMarquee,
                secondMarquee);
    }
}
