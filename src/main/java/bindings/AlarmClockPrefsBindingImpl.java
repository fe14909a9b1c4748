/*
 * Concrete alarm clock preferences binding whose only state is one dirty-flag word guarded by the
 * instance lock. invalidateAll() sets the word, hasPendingBindings() reports it and the next pass
 * resets it, so the rebind cycle runs but writes no view.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import de.br.radio.ui.preferences.alarm.AlarmClockPrefsViewModel;

/**
 * No expressions are bound here: executeBindings() only clears the flags, and onFieldChange() never marks a bit.
 */
public final class AlarmClockPrefsBindingImpl extends AlarmClockPrefsBinding {

    /**
     * Maps each id key to a slot index from 1 to 6; it is filled once, when the class loads.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every read and write of this field holds the instance lock, so a flag set on one thread is
     * seen by a pass that runs on another.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362668, 1);
        sViewsWithIds.put(2131362092, 2);
        sViewsWithIds.put(2131362674, 3);
        sViewsWithIds.put(2131362673, 4);
        sViewsWithIds.put(2131361942, 5);
        sViewsWithIds.put(2131362745, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Takes the same lock as invalidateAll() and executeBindings(), so the check sees the
        // latest write from any thread.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 2 is the only bit ever set, and only by this call. The next executeBindings() clears it without touching
     * any view.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true only for variable id 22 and refuses every other id with false. A non-null
        // value that is not an AlarmClockPrefsViewModel fails the cast with ClassCastException.
        if (22 != variableId) {
            return false;
        } else {
            AlarmClockPrefsViewModel viewModel = (AlarmClockPrefsViewModel) variable;
            return true;
        }
    }

    public AlarmClockPrefsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, MaterialButton materialbutton, ImageView imageview, Spinner spinner, TextView textview, Toolbar toolbar) {
        super(bindingComponent, view, materialbutton, imageview, spinner, textview, toolbar);
    }
}
