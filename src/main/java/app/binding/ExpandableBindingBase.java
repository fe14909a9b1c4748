/*
 * Base for a binding around an expandable description view, holding the description LiveData and
 * the program link that ProgramCellBinding reads in executeBindings().
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import de.br.radio.ui.common.views.ExpandableTextView;
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

public abstract class ExpandableBindingBase extends ViewDataBinding {
  public MutableLiveData mDescriptionState;

  public ProgramDetailLink mProgramState;

  public ExpandableBindingBase(DataBindingComponent _bindingComponent, View _root,
      ExpandableTextView descriptionView) {
    // Reserves one local observable slot, which ProgramCellBinding uses for mDescriptionState
    // under id 0.
    super(_bindingComponent, _root, 1);
    this.descriptionView = descriptionView;
  }

  public final ExpandableTextView descriptionView;
}
