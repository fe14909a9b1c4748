/*
 * Shows a page whose app bar is the toolbar inside the binding's included toolbar layout, and
 * styles that toolbar when page tracking is set up. getAppBarView and setUpPageTracking both walk
 * from binding to toolbarInclude to toolbar and stop quietly at the first null, so neither has any
 * effect before the binding exists. The nested listener keeps the fragment and looks up the main
 * activity only when it is clicked.
 */
package de.br.radio.ui.speeder;

import app.binding.ToolbarBinding;
import app.binding.ToolbarBindingBase;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import android.view.View.OnClickListener;

import app.ui.UiUtils;

import de.br.radio.MainActivity;
import de.br.radio.ui.common.BindingFragment;

public final class PlayRadioAnimationFragment extends BindingFragment<ToolbarBindingBase> {
   @Override
   public final int getLayoutId() {
      return 2131558526;
   }

   /**
    * Returns null rather than throwing when the binding or its toolbar include is absent.
    */
   @Override
   public final View getAppBarView() {
      ToolbarBindingBase binding = (ToolbarBindingBase)this.binding;
      if(binding != null) {
         ToolbarBinding toolbarInclude = binding.toolbarInclude;
         if(toolbarInclude != null) {
            return toolbarInclude.toolbar;
         }
      }

      return null;
   }

   @Override
   public final void setUpPageTracking() {
      ToolbarBindingBase binding = (ToolbarBindingBase)this.binding;
      if(binding != null) {
         ToolbarBinding toolbarInclude = binding.toolbarInclude;
         if(toolbarInclude != null) {
            Toolbar toolbar = toolbarInclude.toolbar;
            if(toolbar != null) {
               toolbar.setTitle(this.getString(2132017208));
               toolbar.setNavigationIcon(ContextCompat.getDrawable(toolbar.getContext(), 2131231192));
               toolbar.setNavigationContentDescription(this.getString(2132017350));
               toolbar.setOnLongClickListener(new ToolbarLongClickListener(toolbar));
               // The color is read once so that the toolbar background and the activity's
               // accessibility update get the same value.
               int color = ContextCompat.getColor(toolbar.getContext(), 2131099742);
               toolbar.setBackgroundColor(color);
               UiUtils.tintToolbar(toolbar, -1);
               MainActivity activity = this.getMainActivity();
               if(activity != null) {
                  activity.updateAccessibility(color);
               }

               // Set last, after the toolbar is styled; the listener keeps the fragment, not the
               // activity, so it looks the activity up again on each click.
               toolbar.setNavigationOnClickListener(new NavigationUpListener(this));
            }
         }
      }
   }

   /** Navigation up from this page clears the activity's intent data and goes back, as on the speeder page. */
   private static final class NavigationUpListener implements OnClickListener {
      private final PlayRadioAnimationFragment fragment;

      NavigationUpListener(PlayRadioAnimationFragment fragment) {
         this.fragment = fragment;
      }

      @Override
      public void onClick(View view) {
         MainActivity activity = fragment.getMainActivity();
         if (activity != null) {
            activity.clearIntentData();
            activity.onBackPressed();
         }
      }
   }
}
