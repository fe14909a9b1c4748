package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.t_2;
import androidx.lifecycle.U_2;

import de.br.radio.ui.common.views.ExpandableTextView;
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

/**
 * Base for an expandable description. It is bound from a description observable and a program
 * link.
 */
public abstract class ExpandableBindingBase extends t_2 {
  public U_2 mDescriptionState;

  public ProgramDetailLink mProgramState;

  public ExpandableBindingBase(f_2 _bindingComponent, View _root,
      ExpandableTextView descriptionView) {
    super(_root, 1, _bindingComponent);
    this.descriptionView = descriptionView;
  }

  public final ExpandableTextView descriptionView;
}
