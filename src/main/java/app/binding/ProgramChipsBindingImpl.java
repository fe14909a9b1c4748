/*
 * Binds a program view model to three day chips: chipA shows the previous day, chipSecond the
 * current day and chipB the next day. Each day comes from a MutableLiveData on the model,
 * registered as observed slot 0 (next), 1 (previous) or 2 (current). A change in one slot sets bit
 * 0x1, 0x2 or 0x4, so only that chip's tag and text are refreshed. Setting the program marks bit
 * 0x8, which re-reads and re-registers all three days and also refreshes the shared click handler
 * and the current chip's background colour. The reset bit 0x10 takes every path.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import adapters.TextBindingAdapter;
import de.br.radio.ui.station.children.program.DayLabel;
import de.br.radio.ui.station.children.program.ProgramViewModel;

public final class ProgramChipsBindingImpl extends ProgramBindingBase  {

    /**
     * Maps two view ids to binding slots 4 and 5, which hold the chip group and chipFirst;
     * mapBindings finds these views by id instead of by tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131361995, 4);
        sViewsWithIds.put(2131361994, 5);
    }
    public final Chip chipA;
    public final Chip chipB;
    public ClickHandler mClickHandler;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the reset bit
     * 0x10.
     */
    public long mDirtyFlags = -1L;

    public ProgramChipsBindingImpl(View root) {
        // Six slots: 0 the root constraint layout, 1 chipA, 2 chipSecond, 3 chipB, 4 the chip
        // group and 5 chipFirst.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private ProgramChipsBindingImpl(View root, Object[] bindings) {
        // The base class receives slot 5 as chipFirst, 4 as chipGroup and 2 as chipSecond, so
        // chipSecond is the current-day chip; executeBindings never touches chipFirst or
        // chipGroup.
        super(null, root
            , (Chip) bindings[5]
            , (ChipGroup) bindings[4]
            , (Chip) bindings[2]
            );
        this.chipSecond.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.chipA = (Chip) bindings[1];
        this.chipA.setTag(null);
        this.chipB = (Chip) bindings[3];
        this.chipB.setTag(null);
        setRootTag(root);
        // Called last so every chip field is set before the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The reset bit 0x10 is part of every mask in executeBindings(), so a reset refreshes all three
                // chips and the click handler.
                mDirtyFlags = 0x10L;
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
        // Only variable id 22 is accepted; other ids return false, and a value of another type
        // fails the cast.
        if (22 == variableId) {
            setProgram((ProgramViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setProgram(ProgramViewModel Program) {
        this.mProgram = Program;
        synchronized(this) {
            // Bit 0x8 is in every mask (0x19, 0x1a, 0x1c and 0x18), so a new program refreshes all
            // chips and moves all three LiveData registrations to its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration() in executeBindings(): 0 is the next day, 1 the previous
        // day and 2 the current day. A change reported as field 0 sets bit 0, 1 or 2.
        switch (localFieldId) {
            case 0 :
                androidx.lifecycle.MutableLiveData programNextDay = (androidx.lifecycle.MutableLiveData) object;
                return onChangeProgramNextDay(fieldId);
            case 1 :
                androidx.lifecycle.MutableLiveData programPreviousDay = (androidx.lifecycle.MutableLiveData) object;
                return onChangeProgramPreviousDay(fieldId);
            case 2 :
                androidx.lifecycle.MutableLiveData programCurrentDay = (androidx.lifecycle.MutableLiveData) object;
                // Only field 0 counts; any other field id returns false and sets nothing.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Called for slot 0 and marks bit 0x1, which only the 0x19 paths test, so a next-day change
     * rebinds chipB alone.
     */
    public final boolean onChangeProgramNextDay(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Called for slot 1 and marks bit 0x2, which only the 0x1a paths test, so a previous-day
     * change rebinds chipA alone.
     */
    public final boolean onChangeProgramPreviousDay(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer programCurrentDayColorInt = null;
        ProgramViewModel program = mProgram;
        androidx.lifecycle.MutableLiveData programCurrentDayLiveData = null;
        String programCurrentDayFormatLabelViewGetContextFormatLabel = null;
        DayLabel programPreviousDay = null;
        String programNextDayFormatLabelViewGetContextFormatLabel = null;
        DayLabel programNextDay = null;
        DayLabel programCurrentDay = null;
        androidx.lifecycle.MutableLiveData programNextDayLiveData = null;
        androidx.lifecycle.MutableLiveData programPreviousDayLiveData = null;
        String programPreviousDayFormatLabelViewGetContextFormatLabel = null;
        ClickHandler androidDatabindingCollectionsImmutableListProgramClickHandler = null;

        // 0x1f covers all five bits; the inner masks then choose which days to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: the next-day LiveData gets a new value and onChangeProgramNextDay sets 0x1.
            // Here 0x1 & 0x19 is 0x1, while 0x1 & 0x1a, 0x1 & 0x1c and 0x1 & 0x18 are all 0, so
            // only chipB's tag and text change.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (program != null) {
                        // read program.nextDay
                        programNextDayLiveData = program.nextDay;
                    }
                    // Called even when the LiveData is null, so slot 0 follows the current
                    // program's nextDay field and not a previous program's.
                    updateLiveDataRegistration(0, programNextDayLiveData);


                    if (programNextDayLiveData != null) {
                        // read program.nextDay value
                        programNextDay = (DayLabel) programNextDayLiveData.getValue();
                    }


                    // The label is formatted with the root view's context; a null DayLabel leaves
                    // it null, and chipB's text is then set to null.
                    if (programNextDay != null) {
                        // read programNextDay.formatLabel(view.getContext())
                        programNextDayFormatLabelViewGetContextFormatLabel = programNextDay.formatLabel(getRoot().getContext());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (program != null) {
                        // read program.previousDay
                        programPreviousDayLiveData = program.previousDay;
                    }
                    // Like slot 0, re-registered on each matching pass so it tracks the current
                    // program's previousDay.
                    updateLiveDataRegistration(1, programPreviousDayLiveData);


                    if (programPreviousDayLiveData != null) {
                        // read program.previousDay value
                        programPreviousDay = (DayLabel) programPreviousDayLiveData.getValue();
                    }


                    if (programPreviousDay != null) {
                        // read programPreviousDay.formatLabel(view.getContext())
                        programPreviousDayFormatLabelViewGetContextFormatLabel = programPreviousDay.formatLabel(getRoot().getContext());
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (program != null) {
                        // read program.currentDay
                        programCurrentDayLiveData = program.currentDay;
                    }
                    // Re-registered on each matching pass so slot 2 tracks the current program's
                    // currentDay.
                    updateLiveDataRegistration(2, programCurrentDayLiveData);


                    if (programCurrentDayLiveData != null) {
                        // read program.currentDay value
                        programCurrentDay = (DayLabel) programCurrentDayLiveData.getValue();
                    }


                    if (programCurrentDay != null) {
                        // read programCurrentDay.formatLabel(view.getContext())
                        programCurrentDayFormatLabelViewGetContextFormatLabel = programCurrentDay.formatLabel(getRoot().getContext());
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {


                // With a null program the handler and colour stay null, so the three chips lose
                // their click listener and chipSecond's background colour comes from
                // safeUnbox(null), which is 0.
                if (program != null) {
                    androidDatabindingCollectionsImmutableListProgramClickHandler = mClickHandler;
                    if (androidDatabindingCollectionsImmutableListProgramClickHandler == null) {
                        androidDatabindingCollectionsImmutableListProgramClickHandler = new ClickHandler(6);
                        mClickHandler = androidDatabindingCollectionsImmutableListProgramClickHandler;
                    }
                    // One handler object serves chipSecond, chipA and chipB; it is created on the
                    // first pass with a program, and its target is repointed on each later one.
                    androidDatabindingCollectionsImmutableListProgramClickHandler.target = program;
                    // read program.currentDayColor
                    programCurrentDayColorInt = program.currentDayColor;
                }
        }
        // Listeners and colour depend only on the program and reset bits, so a LiveData day change
        // leaves them as they are.
        if ((dirtyFlags & 0x18L) != 0) {

            this.chipSecond.setOnClickListener(androidDatabindingCollectionsImmutableListProgramClickHandler);
            this.chipSecond.setChipBackgroundColor(ColorStateList.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(programCurrentDayColorInt)));
            this.chipA.setOnClickListener(androidDatabindingCollectionsImmutableListProgramClickHandler);
            this.chipB.setOnClickListener(androidDatabindingCollectionsImmutableListProgramClickHandler);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The tag holds the DayLabel itself, or null when the current day has no value.
            this.chipSecond.setTag(programCurrentDay);
            TextBindingAdapter.setText(this.chipSecond, programCurrentDayFormatLabelViewGetContextFormatLabel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // chipA's tag and text follow the previous day, under the same rules as the
            // current-day chip.
            this.chipA.setTag(programPreviousDay);
            TextBindingAdapter.setText(this.chipA, programPreviousDayFormatLabelViewGetContextFormatLabel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // chipB's tag and text follow the next day.
            this.chipB.setTag(programNextDay);
            TextBindingAdapter.setText(this.chipB, programNextDayFormatLabelViewGetContextFormatLabel);
        }
    }
        /* flag mapping
            flag 0 (0x1L): programNextDay
            flag 1 (0x2L): programPreviousDay
            flag 2 (0x4L): programCurrentDay
            flag 3 (0x8L): program
            flag 4 (0x10L): null
        flag mapping end*/
}
