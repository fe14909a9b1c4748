package de.br.radio.ui.speeder;

import app.binding.IncludedToolbarBinding;
import app.binding.ToolbarBindingBase;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.media3.ui.h;

import app.ui.UiUtils;

import de.br.radio.MainActivity;
import de.br.radio.ui.common.BindingFragment;

/**
 * Fragment whose toolbar is configured in setUpPageTracking; getAppBarView exposes that same
 * toolbar.
 */
public final class PlayRadioAnimationFragment extends BindingFragment<ToolbarBindingBase> {
   @Override
   public final int getLayoutId() {
      return 2131558526;
   }

   /**
    * Returns null until the binding and its included toolbar exist, so callers must handle a
    * missing app bar.
    */
   @Override
   public final View getAppBarView() {
      ToolbarBindingBase binding = (ToolbarBindingBase)this.binding;
      if(binding != null) {
         IncludedToolbarBinding toolbarInclude = binding.toolbarInclude;
         if(toolbarInclude != null) {
            return toolbarInclude.toolbar;
         }
      }

      return null;
   }

   /**
    * Does nothing unless the binding, the include and the toolbar are all present.
    */
   @Override
   public final void setUpPageTracking() {
      ToolbarBindingBase binding = (ToolbarBindingBase)this.binding;
      if(binding != null) {
         IncludedToolbarBinding toolbarInclude = binding.toolbarInclude;
         if(toolbarInclude != null) {
            Toolbar toolbar = toolbarInclude.toolbar;
            if(toolbar != null) {
               toolbar.setTitle(this.getString(2132017208));
               toolbar.setNavigationIcon(ContextCompat.getDrawable(toolbar.getContext(), 2131231192));
               toolbar.setNavigationContentDescription(this.getString(2132017350));
               toolbar.setOnLongClickListener(new ToolbarLongClickListener(toolbar));
               // The color is read once and used for both the background and the activity's
               // accessibility update, so the two stay in step.
               int color = ContextCompat.getColor(toolbar.getContext(), 2131099742);
               toolbar.setBackgroundColor(color);
               UiUtils.tintToolbar(toolbar, -1);
               MainActivity activity = this.getMainActivity();
               if(activity != null) {
                  activity.updateAccessibility(color);
               }

               toolbar.setNavigationOnClickListener(new h(this, 10));
            }
         }
      }
   }
}
