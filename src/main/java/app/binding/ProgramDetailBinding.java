/*
 * Holds the views of a program detail layout as final fields: an expandable description, a chip
 * group, header and content views, and a nested ProgramItemBinding. It also has two public
 * variable fields, a ProgramDetailLink in mProgramDetail and a MutableLiveData in
 * mProgressLiveData.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import de.br.radio.ui.common.views.ExpandableTextView;
import de.br.radio.ui.common.views.PlayerServiceChipGroup;
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink;

public abstract class ProgramDetailBinding extends ViewDataBinding {
  public ProgramDetailLink mProgramDetail;

  public MutableLiveData mProgressLiveData;

  public ProgramDetailBinding(DataBindingComponent _bindingComponent, View _root,
      ExpandableTextView expandableDescription, PlayerServiceChipGroup chipGroup, View headerView,
      View contentView, ProgramItemBinding headerBinding) {
    // Two local observable slots are reserved in ViewDataBinding, for ids 0 and 1.
    super(_bindingComponent, _root, 2);
    this.expandableDescription = expandableDescription;
    this.chipGroup = chipGroup;
    this.headerView = headerView;
    this.contentView = contentView;
    this.headerBinding = headerBinding;
  }

  public final ExpandableTextView expandableDescription;

  public final PlayerServiceChipGroup chipGroup;

  public final View headerView;

  public final View contentView;

  public final ProgramItemBinding headerBinding;
}
