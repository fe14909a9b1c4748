/*
 * Base binding for a program detail text that holds an ExpandableTextView and four bindable
 * values. These are two LiveData, an expanded flag and a ProgramDetailLink, with two local
 * observable fields reserved.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.br.radio.ui.common.views.ExpandableTextView;
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

public abstract class ProgramDetailBaseBinding extends ViewDataBinding  {
    public ProgramDetailBaseBinding(DataBindingComponent bindingComponent, View root, ExpandableTextView descriptionView) {
        super(bindingComponent, root, 2);
        this.descriptionView = descriptionView;
    }

    public LiveData stateLiveData;
    public LiveData otherLiveData;
    /**
     * Boxed Boolean, so it can be null until assigned.
     */
    public Boolean expanded;
    public ProgramDetailLink detailViewModel;

    public final ExpandableTextView descriptionView;
}
