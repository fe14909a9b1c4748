/*
 * Abstract binding base for a program link row: a FrameLayout container and three text views, plus
 * a ProgramDetailLink variable whose setter a subclass implements. ProgramDetailBinding5 includes
 * it and calls setProgram() when its program or full-rebind bits are dirty.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

public abstract class ProgramItemBinding extends androidx.databinding.ViewDataBinding {

    public ProgramDetailLink mProgram;

    public final FrameLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;

    public ProgramItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , FrameLayout container
        , TextView titleText
        , TextView subtitleText
        , TextView timeText
    ) {
        // Reserves two observable slots for a subclass to register observables in.
        super(_bindingComponent, _root, 2);

        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    public abstract void setProgram(ProgramDetailLink program);
}
