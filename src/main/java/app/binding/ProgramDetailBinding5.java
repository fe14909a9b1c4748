/*
 * Binds a program detail screen made of an ExpandableTextView and two included bindings, a
 * broadcast header and a program link item. Four variables arrive through setVariable() or
 * setters: colorData and title LiveData, registered in observable slots 0 and 1, a trim flag and a
 * ProgramDetailLink. executeBindings() derives a link color from the Station in colorData and a
 * title string from the BroadcastEventInfo in title, then writes both to the text view. It hands
 * the LiveData and the program to the includes, then runs both includes. Invalidation, lifecycle
 * owner and pending-work checks also reach both includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TextBindingAdapter;
import de.br.radio.data.util.ProgramUtils;
import de.br.radio.ui.common.views.ExpandableTextView;
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

public final class ProgramDetailBinding5 extends ExpandableTextBinding {

    /**
     * Five binding indices: 0 the ConstraintLayout root, 1 the ExpandableTextView, 2 and 3 the two
     * includes, and 4 the view mapped by id.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"cell_broadcast_tablet_header_card", "cell_program_link_item"},
            new int[] {2, 3},
            new int[] {2131558453, 2131558481});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362752, 4);
    }
    // dirty bits: 0x1 colorData, 0x2 title, 0x4 trimEnabled, 0x8 program, 0x10 invalidate all
    public long dirtyFlags = -1L;
    public final BroadcastHeaderBinding broadcastHeaderBinding;
    public final ProgramItemBinding programItemBinding;

    public ProgramDetailBinding5(View root) {
        // mapBindings() runs before super() by way of the private constructor, so one mapped array
        // feeds both the superclass argument and the include fields.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 5, sIncludes, sViewsWithIds));
    }

    private ProgramDetailBinding5(View root, Object[] bindings) {
        super(null, root, (ExpandableTextView) bindings[1]);
        this.expandableText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.broadcastHeaderBinding = (BroadcastHeaderBinding) bindings[2];
        // Each include found at its index is attached to this binding with setContainedBinding().
        if (broadcastHeaderBinding != null) {
            setContainedBinding(broadcastHeaderBinding);
        }
        this.programItemBinding = (ProgramItemBinding) bindings[3];
        if (programItemBinding != null) {
            setContainedBinding(programItemBinding);
        }
        setRootTag(root);
        // Replaces the initial -1 with only the invalidate-all bit 0x10. Every mask in executeBindings()
        // contains 0x10, so the first pass binds everything.
        invalidateAll();
    }

    public final boolean onChangeColorData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * A null flag is stored as it is; executeBindings() unboxes it with safeUnbox(), so null gives
     * false.
     */
    public final void setTrimEnabled(Boolean TrimEnabled) {
        this.mTrimEnabled = TrimEnabled;
        synchronized(this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    /**
     * Registering slot 1 first lets later value changes of this LiveData set bit 0x2 through
     * onFieldChange(); id 10 is the same id setVariable() routes here.
     */
    public final void setTitle(androidx.lifecycle.MutableLiveData Title) {
        updateLiveDataRegistration(1, Title);
        this.mTitleData = Title;
        synchronized(this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    /**
     * The program is only stored and forwarded, not registered in a slot, so changes inside it
     * reach the include only through another setProgram() call.
     */
    public final void setProgram(ProgramDetailLink Program) {
        this.mProgramItem = Program;
        synchronized(this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs during the rest of executeBindings() sets
            // its bit again and gets another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        androidx.lifecycle.MutableLiveData colorData = this.mColorData;
        androidx.lifecycle.MutableLiveData titleData = this.mTitleData;
        Boolean trimEnabled = this.mTrimEnabled;
        ProgramDetailLink programItem = this.mProgramItem;
        // 0x11 joins a colorData change (0x1) and a full rebind (0x10). When it is 0 the color
        // stays 0 and is never written, because the write below uses the same mask.
        long colorDirty = 0x11L & dirtyFlags;
        boolean boolTrimEnabled = false;
        String title = null;
        // Example: after only setTitle(...), the flags are 0x2. 0x2 & 0x11 is 0, so
        // getTextColorAdjusted() is skipped, while 0x2 & 0x12 is nonzero and the title is
        // recomputed.
        int colorColorDataFromColorDataLiveData = colorDirty != 0L
                ? ProgramUtils.getTextColorAdjusted(
                        colorData != null ? (fragment.Station) colorData.getValue() : null, getRoot().getContext())
                : 0;
        long titleDirty = 0x12L & dirtyFlags;
        if (titleDirty != 0L) {
            title = ProgramUtils.getBroadcastTitle(
                    titleData != null ? (fragment.BroadcastEventInfo) titleData.getValue() : null);
        }
        long trimDirty = 0x14L & dirtyFlags;
        if (trimDirty != 0L) {
            boolTrimEnabled = androidx.databinding.ViewDataBinding.safeUnbox(trimEnabled);
        }
        // 0x18 joins a program change (0x8) and a full rebind (0x10).
        long programDirty = dirtyFlags & 0x18L;
        if (titleDirty != 0L) {
            TextBindingAdapter.setText(this.expandableText, title);
            // The header include receives the title LiveData itself, not the derived string.
            broadcastHeaderBinding.setBroadcastTitle(titleData);
        }
        if (colorDirty != 0L) {
            this.expandableText.setLinkTextColor(colorColorDataFromColorDataLiveData);
            // colorData goes to the header's setBroadcastImage(); it is the same LiveData that
            // supplied the link color above.
            broadcastHeaderBinding.setBroadcastImage(colorData);
        }
        if (trimDirty != 0L) {
            this.expandableText.setTrimEnabled(boolTrimEnabled);
        }
        if (programDirty != 0L) {
            programItemBinding.setProgram(programItem);
        }
        // executeBindingsOn() is called on both includes on every pass, whatever bits were set.
        executeBindingsOn(broadcastHeaderBinding);
        executeBindingsOn(programItemBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either include makes this binding report pending as well.
        if (broadcastHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (programItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 16L;
        }
        // Both includes are invalidated too, so the executeBindingsOn() calls at the end of the
        // next pass run full rebinds for them.
        broadcastHeaderBinding.invalidateAll();
        programItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is colorData and slot 1 is title, matching updateLiveDataRegistration(0, ...) and updateLiveDataRegistration(1, ...). Only fieldId
        // 0 marks a bit; other slots report no change.
        switch (localFieldId) {
            case 0 : {
                androidx.lifecycle.MutableLiveData colorData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeColorData(fieldId);
            }
            case 1 : {
                androidx.lifecycle.MutableLiveData titleData = (androidx.lifecycle.MutableLiveData) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 0x2L;
                        changed = true;
                    }
                }
                return changed;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get this binding's owner, so LiveData passed to them is observed under the
        // same lifecycle.
        this.broadcastHeaderBinding.setLifecycleOwner(lifecycleOwner);
        this.programItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 19 is handled inline with the same steps setTitle() takes, but on slot 0 and bit 0x1:
        // register, store, mark, notify, rebind.
        if (19 == variableId) {
            androidx.lifecycle.MutableLiveData ColorData = (androidx.lifecycle.MutableLiveData) variable;
            updateLiveDataRegistration(0, ColorData);
            this.mColorData = ColorData;
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(19);
            requestRebind();
        }
        else if (10 == variableId) {
            setTitle((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (5 == variableId) {
            setTrimEnabled((Boolean) variable);
        }
        else if (15 == variableId) {
            setProgram((ProgramDetailLink) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
