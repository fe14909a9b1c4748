/*
 * Binds the sticky player coachmark: the root layout fades in or out with the coachmark manager's
 * visible live data, and the icon gets a click listener that targets the view model. The
 * constructor maps the inflated views into slots, clears their tags and invalidates.
 * setViewModel() and changes to the visible live data set dirty bits. executeBindings() then reads
 * and clears those bits under the instance lock, re-registers the live data and writes the two
 * views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.binding.PlayerSheetClickListener;
import de.br.radio.binding.BindingAdaptersKt;
import de.br.radio.ui.common.views.LoopingImageView;
import de.br.radio.ui.player.StickyPlayerViewModel;

public final class StickyPlayerCoachmarkBindingImpl extends StickyPlayerCoachmarkBinding {

    /**
     * Maps view ids to slots 2 through 8. Slots 0 and 1 have no key here, and the constructor
     * clears the tags of exactly those two views.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Made once with id 3 when a view model is first bound, then reused with only its sheet field
     * rewritten.
     */
    public PlayerSheetClickListener mCallback;
    /**
     * Starts with all bits set. The constructor's invalidateAll() call then replaces it with 4 before any
     * rebind.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 0, the layout whose visibility follows the visible live data.
     */
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362751, 2);
        sViewsWithIds.put(2131362014, 3);
        sViewsWithIds.put(2131362006, 4);
        sViewsWithIds.put(2131362007, 5);
        sViewsWithIds.put(2131362013, 6);
        sViewsWithIds.put(2131362217, 7);
        sViewsWithIds.put(2131361925, 8);
    }

    public StickyPlayerCoachmarkBindingImpl(View view) {
        // Maps the view tree into a 9-slot array, slots 0 to 8, with no includes.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private StickyPlayerCoachmarkBindingImpl(View view, Object[] bindings) {
        // Slots 4 and 1 become loopingImage and iconView in the superclass.
        super(null, view, (LoopingImageView) bindings[4], (ImageView) bindings[1]);
        ConstraintLayout outerLayout = (ConstraintLayout) bindings[8];
        LoopingImageView secondLoopingImage = (LoopingImageView) bindings[5];
        TextView firstText = (TextView) bindings[6];
        TextView secondText = (TextView) bindings[3];
        Guideline guideline = (Guideline) bindings[7];
        ConstraintLayout innerLayout = (ConstraintLayout) bindings[2];
        iconView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(view);
        // If the requested rebind runs before a view model is set, visible unboxes to false, so
        // the root fades out and the icon's listener is cleared.
        invalidateAll();
    }

    /**
     * Bit 2 is in both masks, so the next pass re-reads visible from the new view model's
     * coachmark manager and re-points the click listener. Id 22 is announced before the rebind is
     * requested.
     */
    @Override
    public final void setViewModel(StickyPlayerViewModel stickyplayerviewmodel) {
        viewModel = stickyplayerviewmodel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StickyPlayerViewModel stickyplayerviewmodel = viewModel;
        // 7 is 1 | 2 | 4, so a visible change, a new view model or a full invalidate each
        // recompute visibility.
        long coachmarkFlags = 7L & dirtyFlags;
        boolean visible = false;
        PlayerSheetClickListener clickListener = null;
        if (coachmarkFlags != 0L) {
            androidx.lifecycle.MutableLiveData visibleLiveData;
            if (stickyplayerviewmodel != null) {
                visibleLiveData = stickyplayerviewmodel.getCoachmarkManager().visible;
            } else {
                visibleLiveData = null;
            }
            // Registering under local id 0 routes later value changes to case 0 of
            // onFieldChange().
            updateLiveDataRegistration(0, visibleLiveData);
            // A null live data or a null value unboxes to false, so the root fades out.
            visible = androidx.databinding.ViewDataBinding.safeUnbox(visibleLiveData == null ? null : (Boolean) visibleLiveData.getValue());
            // 6 is 2 | 4. Example: visible turns true and the bits are 1; 1 & 7 fades the root in,
            // while 1 & 6 is 0, so the icon keeps its current listener.
            if ((dirtyFlags & 6L) != 0L && stickyplayerviewmodel != null) {
                clickListener = mCallback;
                if (clickListener == null) {
                    clickListener = new PlayerSheetClickListener(3);
                    mCallback = clickListener;
                }
                clickListener.sheet = stickyplayerviewmodel;
            }
        }
        // With a null view model, clickListener stays null, so this call removes the icon's
        // listener.
        if ((dirtyFlags & 6L) != 0L) {
            iconView.setOnClickListener(clickListener);
        }
        if (coachmarkFlags != 0L) {
            BindingAdaptersKt.fadeVisibility(rootLayout, visible);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Assigns 4, dropping any pending bits. Bit 4 lies in both masks in executeBindings(), so everything is
     * rebound.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the visible live data, is observed. A change with field id 0 sets bit 1
     * and returns true, so a rebind follows.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                    }
                    return true;
                } else {
                    return false;
                }
            }
            default:
                return false;
        }
    }

    /**
     * Id 22 goes to setViewModel(); any other id returns false.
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
}
