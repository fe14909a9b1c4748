/*
 * Drives the player controls from a StickyPlayerViewModel. It watches the state's duration and
 * isPlaying LiveData, fades four views in or out together, shows each looper according to its own
 * flag, sets the duration text and wires the icon's click to the view model. The binding spans
 * several root views, and each one is tagged with it. A new view model or a change in either
 * LiveData raises a dirty bit. executeBindings() takes and clears the bits under the lock,
 * re-registers the LiveData it reads, and writes only the views whose mask is hit.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.library.R;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.views.LoopingImageView;
import de.br.radio.ui.player.StickyPlayerViewModel;

/**
 * Dirty bits: 0x1 duration value changed, 0x2 isPlaying value changed, 0x4 new viewModel, 0x8 full
 * rebind from invalidateAll(). Each view is written only when a mask containing its inputs is dirty.
 */
public final class PlayerControlsBinding extends AbstractPlayerControlsBinding  {

    /**
     * Created on the first bind that has a view model and then reused; only its sheet target
     * changes.
     */
    public PlayerSheetClickListener sheetClickHandler;

    public long dirtyFlags;

    public PlayerControlsBinding(View[] roots) {
        // mapRoots() is static because it runs inside the this() call, before the object exists.
        this(roots, mapRoots(roots));
    }

    private PlayerControlsBinding(View[] roots, Object[] bindings) {
        // The index order of the mapped array decides which view fills which field; bindings[0] is
        // the secondary container, not the main one.
        super(null, roots[0], (ConstraintLayout) bindings[4],
                (LoopingImageView) bindings[6], (ImageView) bindings[1],
                (LoopingImageView) bindings[5], (View) bindings[2],
                (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        // All bits stay set until invalidateAll() below replaces them with 0x8.
        dirtyFlags = -1L;
        container.setTag(null);
        leftLooper.setTag(null);
        icon.setTag(null);
        rightLooper.setTag(null);
        divider.setTag(null);
        durationText.setTag(null);
        secondaryContainer.setTag(null);
        // Every root is tagged with this binding under R.id.dataBinding, not only roots[0].
        for(View view : roots) {
            view.setTag(R.id.dataBinding, this);
        }
        invalidateAll();
    }

    // Collects the bound views of all root views into one array
    private static Object[] mapRoots(View[] roots) {
        return mapBindings(null, roots, 7, null, null);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x8 is contained in every mask used by executeBindings() (0xc, 0xd, 0xe, 0xf), so all views are
            // rewritten.
            dirtyFlags = 0x8L;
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
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((StickyPlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(StickyPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration(): 0 for duration and
        // 1 for isPlaying.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData liveData = (MutableLiveData) object;
                return onFieldChange(fieldId);
            }
            case 1 : {
                MutableLiveData liveData = (MutableLiveData) object;
                boolean changed = false;
                // Only fieldId 0 marks isPlaying dirty; any other id returns false and asks for no
                // rebind.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                        changed = true;
                    }
                }
                return changed;
            }
        }
        return false;
    }

    /**
     * Handles the duration slot: fieldId 0 sets bit 0x1 and returns true, while other ids change
     * nothing.
     */
    public final boolean onFieldChange(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StickyPlayerViewModel viewModel = this.viewModel;
        PlayerSheetClickListener viewModelSheetClickHandler;
        Boolean viewModelIsPlayingValue;
        boolean isPlaying;
        int rightLooperVisibility;
        String durationDescription;
        MutableLiveData viewModelIsPlaying;
        boolean durationShown;
        int leftLooperVisibility;
        // Every dirty bit lies inside 0xf, so this block runs on any pending change.
        if ((dirtyFlags & 0xfL) != 0) {
            // The handler is rebuilt only for a new view model or a full rebind. Otherwise it
            // stays null, and the icon's listener is not touched, because the icon is written
            // under the same 0xc mask.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelSheetClickHandler = this.sheetClickHandler;
                if (viewModelSheetClickHandler == null) {
                    viewModelSheetClickHandler = new PlayerSheetClickListener(14);
                    this.sheetClickHandler = viewModelSheetClickHandler;
                }
                viewModelSheetClickHandler.sheet = viewModel;
            } else {
                viewModelSheetClickHandler = null;
            }
            MutableLiveData viewModelDuration;
            if (viewModel != null) {
                // The duration LiveData is read on every pass that has a dirty bit, because the
                // fade state below depends on it.
                viewModelDuration = viewModel.getState().duration;
            } else {
                viewModelDuration = null;
            }
            // Registers the duration LiveData in slot 0, so a change to its value arrives as
            // onFieldChange with localFieldId 0 and sets bit 0x1.
            updateLiveDataRegistration(0, viewModelDuration);
            // The duration LiveData holds a Boolean; safeUnbox turns a null value or a missing
            // LiveData into false.
            durationShown = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDuration != null ? (Boolean) viewModelDuration.getValue() : null);
            if ((dirtyFlags & 0xfL) != 0) {
                // The local-only bit 0x10 records that the duration is hidden, and the isPlaying
                // re-read below checks it.
                if (durationShown) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= durationShown ? 2560L : 1280L;
            }
            // The duration text picks one of two string resources depending on durationShown, and
            // the left looper is shown only while the duration is shown.
            if ((dirtyFlags & 0xdL) != 0) {
                if (durationShown) {
                    durationDescription = this.durationText.getResources().getString(2132017298);
                } else {
                    durationDescription = this.durationText.getResources().getString(2132017297);
                }
                leftLooperVisibility = durationShown ? View.VISIBLE : View.GONE;
            } else {
                durationDescription = null;
                leftLooperVisibility = 0;
            }
            // isPlaying is read here only when its own bit, a new view model or a full rebind is
            // pending.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelIsPlaying = viewModel.getState().isPlaying;
                } else {
                    viewModelIsPlaying = null;
                }
                // Slot 1 observation: a change to isPlaying sets bit 0x2 through onFieldChange().
                updateLiveDataRegistration(1, viewModelIsPlaying);
                if (viewModelIsPlaying != null) {
                    viewModelIsPlayingValue = (Boolean) viewModelIsPlaying.getValue();
                } else {
                    viewModelIsPlayingValue = null;
                }
                isPlaying = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingValue);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (isPlaying) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                rightLooperVisibility = isPlaying ? View.VISIBLE : View.GONE;
            } else {
                viewModelIsPlayingValue = null;
                isPlaying = false;
                rightLooperVisibility = 0;
                viewModelIsPlaying = null;
            }
        } else {
            viewModelIsPlaying = null;
            durationDescription = null;
            leftLooperVisibility = 0;
            durationShown = false;
            viewModelSheetClickHandler = null;
            viewModelIsPlayingValue = null;
            isPlaying = false;
            rightLooperVisibility = 0;
        }
        // isPlaying only matters while the duration is hidden
        if ((dirtyFlags & 0x10L) != 0) {
            // Example: only 0x1 is dirty and the duration is hidden. 0x1 misses the 0xe mask, so
            // the block above left isPlaying false, and reading it here keeps controlsVisible true
            // while isPlaying is true.
            if (viewModel != null) {
                viewModelIsPlaying = viewModel.getState().isPlaying;
            }
            updateLiveDataRegistration(1, viewModelIsPlaying);
            // With no view model both sources are null, so isPlaying becomes false.
            isPlaying = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlaying != null ? (Boolean) viewModelIsPlaying.getValue() : viewModelIsPlayingValue);
            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= !isPlaying ? 0x40L : 0x80L;
            }
        }
        boolean controlsVisible;
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: with the duration hidden and isPlaying true the result is true, so the four
            // views fade in; if both are false, the views fade out.
            controlsVisible = durationShown || isPlaying;
        } else {
            controlsVisible = false;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // All four views share one visibility flag and are written on any dirty pass.
            BindingAdaptersKt.fadeVisibility(this.container, controlsVisible);
            BindingAdaptersKt.fadeVisibility(this.divider, controlsVisible);
            BindingAdaptersKt.fadeVisibility(this.durationText, controlsVisible);
            BindingAdaptersKt.fadeVisibility(this.secondaryContainer, controlsVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.leftLooper.setVisibility(leftLooperVisibility);
            TextBindingAdapter.setText(this.durationText, durationDescription);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.icon.setOnClickListener(viewModelSheetClickHandler);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // rightLooper follows isPlaying alone and does not depend on the duration.
            this.rightLooper.setVisibility(rightLooperVisibility);
        }
    }
}
