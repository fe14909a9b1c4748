/*
 * Radio-group listener that hands each checked-id change to RegionalStreamsRadioGroup's static
 * handler, passing the group it was built with rather than the group reported by the event.
 */
package de.br.radio.ui.common.views;

import android.widget.RadioGroup;

public final class RegionalStreamsCheckListener implements RadioGroup.OnCheckedChangeListener {

  public final RegionalStreamsRadioGroup streamsGroup;

  public RegionalStreamsCheckListener(RegionalStreamsRadioGroup streamsGroup) {
    this.streamsGroup = streamsGroup;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    RegionalStreamsRadioGroup.onRegionChecked(streamsGroup, checkedId);
  }
}
