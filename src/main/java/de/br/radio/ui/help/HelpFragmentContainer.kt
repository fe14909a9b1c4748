/*
 * Builds the help screen: a toolbar with back navigation and a list of labelled sections. The
 * entries open feedback mails, the store page, a feature feedback link, in-app legal pages, the
 * API URL and the intro screen. The list is filled once per fragment instance inside
 * setUpPageTracking, after the adapter has already been given that same list object, and
 * getNavigationItems exposes it to other code. Page tracking comes from a view model shared at
 * activity scope. The injected factory and API config must be set before they are used.
 */
package de.br.radio.ui.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider

import app.binding.RecyclerToolbarBinding
import compat.ContextColors
import app.di.FragmentContract
import app.startup.FirstRunTracker
import items.ActionItem
import app.items.LabelItem
import app.items.TrackItem
import launcher.ActionLauncher
import model.FixedSizeModel
import navigation.NavigationOptions
import tracking.PageTracker
import app.ui.UiUtils
import app.util.DispatchingHandler

import de.br.radio.R
import de.br.radio.data.api.AppApiConfig
import de.br.radio.tracking.TrackingMeta
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.intro.IntroActivity
import de.br.radio.ui.station.children.highlight.DataComponentProvider

import javax.inject.Inject

class HelpFragmentContainer : BindingFragment<RecyclerToolbarBinding>(), FragmentContract,
  NavigationItemsHost {

  @Inject
  lateinit var apiConfig: AppApiConfig

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Scoped to the activity's ViewModelStore, so one HelpViewModel is shared with the activity and
   * outlives this fragment; the injected factory must be set before the first access, which comes
   * through getPageTracker.
   */
  private val viewModel by createViewModelLazy(
    HelpViewModel::class,
    { requireActivity().viewModelStore },
    { requireActivity().defaultViewModelCreationExtras },
    { viewModelFactory })

  override fun getLayoutId(): Int = R.layout.fragment_help


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs only while attached to a context; it tells the main activity to use the primary color
    // for this page.
    context?.let {
      notifyMainActivity(ContextColors.getColor(it, R.color.primary))
    }
  }

  override fun getAppBarView() = binding?.toolbar?.toolbar

  override fun getPageTracker(): PageTracker? = viewModel

  /**
   * Besides page tracking, this sets up the toolbar, the data bindings and the list, and it is the
   * one place where the help entries are built.
   */
  override fun setUpPageTracking() {
    super.setUpPageTracking()
    binding?.toolbar?.toolbar?.run {
      setTitle(R.string.help_title)
      setNavigationIcon(R.drawable.ic_arrow_back)
      setNavigationContentDescription(R.string.action_back)
      // The back arrow hands off to the activity's back handling rather than popping navigation
      // here.
      setNavigationOnClickListener { activity?.onBackPressed() }
    }
    // Lets LiveData expressions in the layout follow the view lifecycle; player is null when no
    // main activity is found.
    binding?.lifecycleOwner = viewLifecycleOwner
    binding?.player = mainActivity?.stickyPlayerState
    // The adapter receives navigationItems before the entries are added below; each FixedSizeModel
    // pairs an item class with the layout used to show it.
    binding?.recyclerView?.run {
      setSpanSizeStrategy(HelpItemFilter(this@HelpFragmentContainer, 0))
      setAdapter(
        ScaleRecyclerAnimationAdapter(
          HelpAdapter(
            DispatchingHandler(
              arrayOf(
                FixedSizeModel(
                  TrackItem::class.java,
                  12,
                  R.layout.navigation_item
                ),
                FixedSizeModel(
                  ActionItem::class.java,
                  12,
                  R.layout.navigation_grid_item
                ),
                FixedSizeModel(
                  LabelItem::class.java,
                  12,
                  R.layout.navigation_title
                )
              ),
              29
            ),
            navigationItems,
            viewLifecycleOwner,
            0
          ),
          2
        )
      )
    }
    // The empty check stops the list from being filled a second time when the view is recreated
    // for the same fragment instance, which would duplicate every entry; with no context nothing
    // is added.
    if (context != null && navigationItems.isEmpty()) {
      navigationItems.add(
        LabelItem(
          R.string.help_feedback_title
        )
      )
      navigationItems.add(
        ActionItem(
          title = getString(R.string.help_feedback_title_app),
          icon = ContextColors.getDrawable(requireContext(), R.drawable.info_16)
        ) {
          // The mail body is device info first, then the app-feedback intro text.
          val info = builtInfoText(R.string.help_feedback_intro_app)
          sendFeedbackEmail(
            R.string.help_feedback_title_app,
            R.string.help_feedback_address_app,
            R.string.help_feedback_subject_app,
            info
          )
        }
      )
      navigationItems.add(
        ActionItem(
          title = getString(R.string.help_feedback_title_data),
          icon = ContextColors.getDrawable(requireContext(), R.drawable.music_icon)
        ) {
          val info = builtInfoText(R.string.help_feedback_intro_data)
          // Unlike the app entry, the chooser title here comes from a separate chooser string
          // rather than the entry title.
          sendFeedbackEmail(
            R.string.help_feedback_chooser_title_data,
            R.string.help_feedback_address_data,
            R.string.help_feedback_subject_data,
            info
          )
        }
      )
      navigationItems.add(
        ActionItem(
          title = getString(R.string.help_feedback_title_feature),
          icon = ContextColors.getDrawable(requireContext(), R.drawable.feedback_black_24dp)
        ) {
          // Feature feedback goes out through ActionLauncher as a link, not as a prepared mail.
          val feedbackAddress = getString(R.string.help_feedback_address)
          ActionLauncher.openLink(context, feedbackAddress, null)
        }
      )
      navigationItems.add(
        ActionItem(
          title = getString(R.string.help_feedback_review_title),
          icon = ContextColors.getDrawable(requireContext(), R.drawable.ic_play_store_dark)
        ) {
          val appPackageName = context?.packageName
          // Falls back to the store website when no store app can handle the link
          try {
            ContextColors.startActivity(
              requireContext(),
              Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
              ),
              null
            )
          } catch (anfe: ActivityNotFoundException) {
            try {
              ContextColors.startActivity(
                requireContext(),
                Intent(
                  Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                ),
                null
              )
            } catch (e: Exception) {
              // Reached only when neither store intent can be started; the user gets a long toast
              // instead of a crash.
              Toast.makeText(
                context,
                R.string.help_feedback_review_error,
                Toast.LENGTH_LONG
              ).show()
            }
          }
        }
      )
      navigationItems.add(
        LabelItem(
          R.string.help_legal_title
        )
      )
      // Legal pages open inside the app through openLegalPage, each with its own tracking page.
      navigationItems.add(
        TrackItem(
          getString(R.string.help_imprint_title),
          ContextColors.getDrawable(requireContext(), R.drawable.ic_launch)
        ) {
          val title = getString(R.string.help_imprint_title)
          val url = getString(R.string.legal_url_imprint)
          openLegalPage(title, url, TrackingMeta.Page.Imprint)
        }
      )
      navigationItems.add(
        TrackItem(
          getString(R.string.help_privacy_title),
          ContextColors.getDrawable(requireContext(), R.drawable.ic_launch)
        ) {
          val title = getString(R.string.help_privacy_title)
          val url = getString(R.string.legal_url_privacy)
          openLegalPage(title, url, TrackingMeta.Page.Privacy)
        }
      )
      navigationItems.add(
        TrackItem(
          getString(R.string.help_credits_title),
          ContextColors.getDrawable(requireContext(), R.drawable.ic_launch)
        ) {
          val title = getString(R.string.help_credits_title)
          val url = getString(R.string.legal_url_credits)
          openLegalPage(title, url, TrackingMeta.Page.Credits)
        }
      )
      navigationItems.add(
        TrackItem(
          getString(R.string.help_open_source_title),
          ContextColors.getDrawable(requireContext(), R.drawable.ic_launch)
        ) {
          val title = getString(R.string.help_open_source_title)
          val url = getString(R.string.legal_url_open_source)
          openLegalPage(title, url, TrackingMeta.Page.OpenSource)
        }
      )
      // This entry exists only while the API config holds a cached value, so the legal section has
      // five or six entries.
      apiConfig.cachedValue?.let { apiUrl ->
        navigationItems.add(
          TrackItem(
            getString(R.string.help_legal_api_url),
            ContextColors.getDrawable(requireContext(), R.drawable.ic_launch)
          ) {
            ActionLauncher.openUrl(context, apiUrl)
          }
        )
      }
      navigationItems.add(
        TrackItem(
          getString(R.string.help_legal_app_intro_title),
          ContextColors.getDrawable(requireContext(), R.drawable.ic_doc)
        ) {
          // Reading introManager creates the FirstRunTracker on first tap; the intro activity is
          // then started from the fragment's context with its transition animation turned off.
          introManager.let {
            val context = requireContext()
            val intent = Intent(context.applicationContext, IntroActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
          }
        }
      )
    }
  }

  /**
   * The template gets the app version string, Build.MANUFACTURER, Build.MODEL and
   * Build.VERSION.RELEASE; the result is that line, a blank line, the intro text and a final
   * newline. Without a context the device part is empty.
   */
  private fun builtInfoText(textRes: Int): String {
    val systemInfo = context?.resources?.getString(
      R.string.help_feedback_data_info_tpl,
      "1.7.0",
      Build.MANUFACTURER,
      Build.MODEL,
      Build.VERSION.RELEASE
    ).orEmpty()
    val infoText =
      context?.getString(textRes)
    return "$systemInfo\n\n$infoText\n"
  }

  private fun openLegalPage(
    title: String,
    url: String,
    page: TrackingMeta.Page
  ) {
    // The bundle keys title, url and trackingPage are what the legal destination receives;
    // pageName is passed so the argument stays a plain string instead of the enum.
    DataComponentProvider.findNavController(this).navigate(
      R.id.nav_legal, bundleOf(
        "title" to title,
        "url" to url,
        "trackingPage" to page.pageName
      ), NavigationOptions(
        false,
        false,
        -1,
        false,
        false,
        R.anim.nav_default_enter_anim,
        R.anim.nav_default_exit_anim,
        R.anim.nav_default_enter_anim,
        R.anim.nav_default_exit_anim
      )
    )
  }

  /**
   * Declared below its first use but initialized during construction, so it exists before any
   * lifecycle callback runs; it holds LabelItem, ActionItem and TrackItem objects, hence Any.
   */
  private val navigationItems = arrayListOf<Any>()

  override fun getNavigationItems(): List<Any> = navigationItems

  /**
   * ACTION_SENDTO with a mailto: URI limits the choice to mail apps, and EXTRA_EMAIL takes the
   * address as a one-element array. Any exception, such as no activity for the chooser, shows the
   * no-mail-app toast.
   */
  private fun sendFeedbackEmail(
    title: Int,
    addressTitle: Int,
    subjectTitle: Int,
    text: String
  ) {
    try {
      val intent = Intent(Intent.ACTION_SENDTO).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(context?.getString(addressTitle)))
        putExtra(Intent.EXTRA_SUBJECT, context?.getString(subjectTitle))
        putExtra(Intent.EXTRA_TEXT, text)
        data = Uri.parse("mailto:")
      }
      context?.startActivity(Intent.createChooser(intent, context?.getString(title)))
    } catch (e: Exception) {
      Toast.makeText(context, R.string.help_feedback_no_mail_app, Toast.LENGTH_LONG)
        .show()
    }
  }

  /**
   * Lazy so that requireContext is called only on first use, once the fragment is attached.
   */
  private val introManager by UiUtils.lazyNone {
    FirstRunTracker(requireContext())
  }
}
