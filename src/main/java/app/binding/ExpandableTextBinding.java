package app.binding;

import android.view.View;

import de.br.radio.ui.common.views.ExpandableTextView;
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

public abstract class ExpandableTextBinding extends androidx.databinding.ViewDataBinding {

    public Boolean mTrimEnabled;

    public androidx.lifecycle.MutableLiveData mTitleData;

    public androidx.lifecycle.MutableLiveData mColorData;

    public ProgramDetailLink mProgramItem;

    public final ExpandableTextView expandableText;

    public ExpandableTextBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , ExpandableTextView expandableText
    ) {
        // The 2 matches the two observable slots subclasses register: colorData as slot 0 and
        // title as slot 1 in ProgramDetailBinding5.
        super(_bindingComponent, _root, 2);

        this.expandableText = expandableText;
    }
}
