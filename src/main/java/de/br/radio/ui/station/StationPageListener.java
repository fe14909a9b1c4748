/*
 * Tracks which station page of the container's view pager is selected. On each change it notifies
 * the pages through ScreenCallbacks and records the position on the main activity. Page objects
 * come from the pager adapter's instantiateItem at a position, so they are whatever the adapter
 * returns for it. Each lookup rereads container.binding, so a missing binding or pager just skips
 * that step.
 */
package de.br.radio.ui.station;

import app.binding.ExpandablePageBinding;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.br.radio.MainActivity;
import de.br.radio.ui.common.ScreenCallbacks;

public final class StationPageListener implements ViewPager.OnPageChangeListener {
   /**
    * Null until the first selection; afterwards it holds the position from the last onPageSelected
    * call.
    */
   public Integer selectedPage;
   public final StationContainerFragment container;

   public StationPageListener(StationContainerFragment container) {
      this.container = container;
   }

   @Override
   public final void onPageSelected(int position) {
      // On the first call previous is null, so only the newly selected page is notified.
      Number previous = this.selectedPage;
      Object page = null;
      StationContainerFragment container = this.container;
      if(previous != null) {
         int previousPosition = previous.intValue();
         ExpandablePageBinding binding = (ExpandablePageBinding)container.binding;
         if(binding != null) {
            ViewPager pager = binding.viewPager;
            if(pager != null) {
               PagerAdapter adapter = pager.getAdapter();
               Object previousPage = null;
               if(adapter != null) {
                  previousPage = adapter.instantiateItem(pager, previousPosition);
               }

               if(previousPage instanceof ScreenCallbacks) {
                  ((ScreenCallbacks)previousPage).onShow();
               }
            }
         }
      }

      this.selectedPage = position;
      ExpandablePageBinding binding = (ExpandablePageBinding)container.binding;
      if(binding != null) {
         ViewPager pager = binding.viewPager;
         if(pager != null) {
            PagerAdapter adapter = pager.getAdapter();
            if(adapter != null) {
               page = adapter.instantiateItem(pager, position);
            }

            if(page instanceof ScreenCallbacks) {
               ((ScreenCallbacks)page).onHide();
            }
         }
      }

      // Set even when the binding or pager is gone.
      MainActivity activity = container.getMainActivity();
      if(activity != null) {
         activity.pageType = position;
      }

   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }
}
