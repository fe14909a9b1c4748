/*
 * Fragment for the preferences screen below a toolbar. Once its view exists, it passes the primary
 * colour to the main activity. During page-tracking setup it titles the toolbar, sets its
 * navigation icon and description, and sends navigation clicks to back handling. The
 * PrefsViewModel from the injected factory serves as its page tracker.
 */
package de.br.radio.ui.preferences

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.ToolbarIncludeBaseBinding
import de.br.radio.R
import de.br.radio.ui.common.BindingFragment
import app.di.FragmentContract
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tracker.PageTracker

class PrefsFragmentContainer : BindingFragment<ToolbarIncludeBaseBinding>(), FragmentContract {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * activityViewModels gives every fragment of the same activity one shared PrefsViewModel. The
   * factory must be injected before this is first read.
   */
  private val prefsViewModel: PrefsViewModel by activityViewModels { viewModelFactory }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    context?.let { c ->
      notifyMainActivity(color = ContextCompat.getColor(c, R.color.colorPrimary))
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_preferences
  }

  override fun getAppBarView(): View? {
    return binding?.toolbarModel?.toolbar
  }

  override fun getPageTracker(): PageTracker? {
    return prefsViewModel
  }

  override fun setUpPageTracking() {
    super.setUpPageTracking()

    //setUp toolbar
    binding?.toolbarModel?.toolbar?.let { toolbar ->
      toolbar.setTitle(R.string.settings_widget_look_n_feel)
      toolbar.setNavigationIcon(2131231191)
      toolbar.setNavigationContentDescription(getString(2132017350))

      //setUp navigation click listener
      toolbar.setNavigationOnClickListener {
        // Going through the dispatcher lets registered back callbacks run before the default back
        // behaviour.
        requireActivity().onBackPressedDispatcher.onBackPressed()
      }
    }
  }

}
