package app.binding;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.br.radio.ui.station.children.program.ProgramViewModel;

/**
 * Base binding for the program day chips.
 */
public abstract class ProgramBindingBase extends androidx.databinding.ViewDataBinding  {


    public final Chip chipFirst;
    public final Chip chipSecond;
    public final ChipGroup chipGroup;
    public ProgramViewModel mProgram;

    /**
     * @param bindingComponent The binding component
     * @param root The view that is used to lookup tag values
     */
    public ProgramBindingBase(androidx.databinding.DataBindingComponent bindingComponent
        , View root
        , Chip chipFirst
        , ChipGroup chipGroup
        , Chip chipSecond
         ) {
        // Three local fields, matching the subclass's slots 0, 1 and 2 for the next, previous and
        // current day.
        super(bindingComponent, root, 3);

        // The parameter order is chipFirst, chipGroup, chipSecond, unlike the field order, and
        // positional callers must follow it.
        this.chipFirst = chipFirst;
        this.chipGroup = chipGroup;
        this.chipSecond = chipSecond;

    }

    public abstract void setProgram(ProgramViewModel Program);
}
