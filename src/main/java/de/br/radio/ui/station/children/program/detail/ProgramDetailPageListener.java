/*
 * When the detail pager selects a page, reads the broadcast event at that index from the program
 * view model's current event list and loads it into the container.
 */
package de.br.radio.ui.station.children.program.detail;

import androidx.viewpager.widget.ViewPager;

import fragment.BroadcastEventInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProgramDetailPageListener implements ViewPager.OnPageChangeListener {
   public final ProgramDetailContainerFragment container;

   public ProgramDetailPageListener(ProgramDetailContainerFragment container) {
      this.container = container;
   }

   @Override
   public final void onPageSelected(int position) {
      ProgramDetailContainerFragment container = this.container;
      List events = (List)container.getProgramViewModel().getBroadcastEvents().getValue();
      if(events != null) {
         // getOrNull gives null past the end, so position 5 with three events leaves the shown
         // program unchanged; a null list or a null element does the same.
         BroadcastEventInfo event = (BroadcastEventInfo)CollectionsKt.getOrNull(events, position);
         if(event != null) {
            container.setProgram(event);
         }

      }
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }
}
