/*
 * Binds a program cell. A description LiveData holding a Station drives the expandable description
 * text, its link colour and its trimming, and the same LiveData is handed to the included
 * play-card header. A ProgramDetailLink goes to the included link item. Only the description
 * LiveData is observed, under local id 0. The constructor maps the views, attaches both includes
 * and ends with invalidateAll(), which replaces the all-ones starting flags with 0x4.
 * executeBindings() checks the snapshot bits against masks 0x5 and 0x6.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;


import adapters.TextBindingAdapter;
import de.br.radio.data.util.ProgramUtils;
import de.br.radio.ui.common.views.ExpandableTextView;
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;
import fragment.Station;

import java.util.Collection;

public final class ProgramCellBinding extends ExpandableBindingBase  {

    public static final IncludedLayouts sIncludes;
    static {
        // Four binding slots: 0 is the root, 1 the description view, and 2 and 3 hold the header
        // card and link item includes with the listed layout ids.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"cell_play_now_tablet_header_card", "cell_program_link_item"},
            new int[] {2, 3},
            new int[] {2131558474, 2131558481});
    }
    public final PlayCardBindingBase playCardHeader;
    public final ProgramItemBinding programLinkItem;

    public ProgramCellBinding(View root) {
        // mapBindings fills a four-entry array from the view tree using sIncludes, and the private
        // constructor casts that array slot by slot.
        this(root, ViewDataBinding.mapBindings(null, root, 4, sIncludes, null));
    }
    private ProgramCellBinding(View root, Object[] bindings) {
        super(null, root
            , (ExpandableTextView) bindings[1]
            );
        // invalidateAll() at the end of the constructor calls into both includes, so slots 2 and 3 must be
        // filled by then.
        this.descriptionView.setTag(null);
            this.playCardHeader = (PlayCardBindingBase) bindings[2];
            // setContainedBinding() registers the include as a child of this binding; it is
            // skipped when the slot is empty.
            if (this.playCardHeader != null) {
                setContainedBinding(this.playCardHeader);
            }
        ((ConstraintLayout) bindings[0]).setTag(null);
            this.programLinkItem = (ProgramItemBinding) bindings[3];
            if (this.programLinkItem != null) {
                setContainedBinding(this.programLinkItem);
            }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-pass bit. It lies in both masks used by executeBindings(), 0x5 and 0x6, so
                // description and link are both applied.
                mDirtyFlags = 0x4L;
        }
        this.playCardHeader.invalidateAll();
        this.programLinkItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending if this binding or either include has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.playCardHeader.hasPendingBindings()) {
            return true;
        }
        if (this.programLinkItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Id 19 sets the description observable under local id 0, the only id onFieldChange() handles. Id 15
        // sets the program link, and any other id returns false.
        if (19 == variableId) {
            MutableLiveData DescriptionState = (MutableLiveData) variable;
            updateLiveDataRegistration(0, DescriptionState);
            this.mDescriptionState = DescriptionState;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(19);
            requestRebind();
        }
        else {
            if (15 != variableId) {
                return false;
            }
            setProgramState((ProgramDetailLink) variable);
        }
        return true;
    }

    /**
     * The link is stored but not registered for observation, so changes inside it do not schedule
     * a pass; only replacing it here does, through bit 0x2.
     */
    public final void setProgramState(ProgramDetailLink ProgramState) {
        this.mProgramState = ProgramState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same lifecycle owner, so their LiveData observers follow it.
        this.playCardHeader.setLifecycleOwner(lifecycleOwner);
        this.programLinkItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local id 0, the description LiveData, is observed.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData DescriptionState = (MutableLiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MutableLiveData descriptionState = mDescriptionState;
        ProgramDetailLink programState = mProgramState;
        // Mask 0x5 is the description bit 0x1 plus the full-pass bit 0x4.
        long descriptionChanged = dirtyFlags & 0x5L;
        Station station = null;
        String programStateDescription = null;
        boolean programStateGetElementsIsNotEmpty = false;
        int programUtilsGetTextColorAdjusted = 0;

        if (descriptionChanged != 0L) {
                if (descriptionState != null) {
                    // The LiveData value is cast to Station; a missing LiveData or value leaves
                    // station null.
                    station = (Station) descriptionState.getValue();
                }
                if (station != null) {
                    Collection elements = ProgramUtils.getElementsForStation(station);
                    // Trimming is enabled only when the station has at least one element; a null
                    // or empty collection keeps it off.
                    if (elements != null && !elements.isEmpty()) {
                        programStateGetElementsIsNotEmpty = true;
                    }
                }
                programStateDescription = ProgramUtils.getDescriptionWithNewline(station);
                programUtilsGetTextColorAdjusted = ProgramUtils.getTextColorAdjusted(station, getRoot().getContext());
        }
        // Example: setProgramState() alone sets 0x2, so 0x5 misses and the description block is
        // skipped, while 0x6 matches and the link item is updated.
        long programStateChanged = dirtyFlags & 0x6L;

        if (descriptionChanged != 0L) {
            TextBindingAdapter.setText(this.descriptionView, programStateDescription);
            this.descriptionView.setLinkTextColor(programUtilsGetTextColorAdjusted);
            this.descriptionView.setTrimEnabled(programStateGetElementsIsNotEmpty);
            // The header receives the description LiveData itself, set again each time the
            // description bits match.
            this.playCardHeader.setPlayerState(descriptionState);
        }
        if (programStateChanged != 0L) {
            this.programLinkItem.setProgram(programState);
        }
        // Both includes get executeBindingsOn() on every pass, even when no own bit was set.
        executeBindingsOn(this.playCardHeader);
        executeBindingsOn(this.programLinkItem);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
