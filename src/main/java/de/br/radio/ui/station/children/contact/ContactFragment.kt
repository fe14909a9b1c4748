/*
 * Shows a station's contact entries in a grid and drops a phone-shaped view in on springs, hanging
 * from a cable drawn by a cable view. setUpPageTracking binds the view model, observes its
 * LiveData, starts a refresh, then lays the phone out once measured and installs the cable click
 * and drag touch listeners. createList turns a StationContact into entry models, and setUpRecycler
 * hands them to the grid adapter. springX and springY are shared state: every restart cancels the
 * old pair, moves the phone above its parent, then starts the springs so it falls back to its
 * target. Update listeners keep the cable end on the phone while it moves.
 */
package de.br.radio.ui.station.children.contact

import accessibility.sendAccessibilityAnnouncement
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.ContactBinding2 as ContactBinding
import app.di.FragmentContract
import de.br.radio.R
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.BindingFragment
import de.br.radio.ui.common.CommonMarker
import de.br.radio.ui.common.ScreenCallbacks
import de.br.radio.ui.common.recycler.adapter.ScaleRecyclerAnimationAdapter
import de.br.radio.ui.help.HelpItemFilter
import de.br.radio.ui.station.StationContainerFragment
import app.ui.error.ErrorDialogHandle
import extensions.afterMeasured
import extensions.getScreenSize
import extensions.getScreenWidth
import extensions.isExtraLargeScreen
import fragment.StationContact
import androidx.core.content.ContextCompat as c_2
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import launcher.ActionLauncher
import model.FixedSizeModel
import tracking.PageTracker
import app.util.DispatchingHandler

/**
 * Shows a contact list for a specific station.
 */
class ContactFragment : BindingFragment<ContactBinding>(), FragmentContract, ScreenCallbacks {

    /**
     * The stiffness is shared by every spring built in createSpring; animatePhone uses this
     * damping ratio, while the cable click uses a lower 0.2f, so that drop bounces more.
     */
    val stiffness = 200f
    val dampingRatio = 0.5f

    /**
     * Fractions of the parent width given to the phone through matchConstraintPercentWidth in
     * relayoutPhone; only large landscape screens get the smaller one.
     */
    val defaultPhoneRatio = 0.3f
    val largeLandscapePhoneRatio = 0.15f

    /**
     * The list the adapter shows. createList appends into it and only rebuilds it when it is empty
     * or ends with an error entry.
     */
    var items = ArrayList<Any>()

    /**
     * The current springs for the phone's X and Y. Each animation replaces them, stopSprings
     * cancels them, and the drag listener reads them back through animationX and animationY.
     */
    var springX: SpringAnimation? = null
    var springY: SpringAnimation? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the view model is shared with it; viewModelFactory must be
     * injected before this is first read.
     */
    val viewModel: ContactViewModel by activityViewModels { viewModelFactory }

    override fun getPageTracker(): PageTracker?
        = viewModel

    override fun setUpPageTracking() {
        super.setUpPageTracking()
        // Starting from an empty list lets createList rebuild the entries for the new view instead
        // of skipping them.
        items.clear()
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.setPlayer(mainActivity?.stickyPlayerState)
        binding?.setContact(viewModel)
        // Each observer is a ContactTrackingObserver told apart by the index 0, 1 or 2, one per
        // LiveData.
        viewModel.stationContactLiveData.observe(viewLifecycleOwner, ContactTrackingObserver(this, 0))
        viewModel.error.observe(viewLifecycleOwner, ContactTrackingObserver(this, 1))
        // Builds from a value the view model already holds without waiting for the observer; a
        // later delivery does not add duplicates, because createList skips a list that is
        // non-empty and has no trailing error entry.
        val stationContact = viewModel.stationContactLiveData.value
        if (stationContact != null) createList(stationContact)
        viewModel.isGlobalLoading.observe(viewLifecycleOwner, ContactTrackingObserver(this, 2))
        // Runs after the observers are attached, so its results reach them.
        viewModel.refresh()
        // relayoutPhone reads the container's layout params and position, so it waits until the
        // container has been measured.
        binding?.container?.afterMeasured { relayoutPhone(this) }
        binding?.imageView?.setColorFilter(resolveStationColor())
        binding?.cableView?.color = resolveStationColor()
        // Shared with the drag listener so it can keep the previous touch coordinates between
        // touch events.
        val prevX = Ref.FloatRef()
        val prevY = Ref.FloatRef()
        binding?.cableView?.pathClickListener = {
            val container = binding?.container
            if (container != null) {
                stopSprings()
                // Reuses the previous spring's final position when there is one, so a click during
                // a drop keeps the original rest point instead of a mid-flight position; with no
                // spring, the container's present position is used.
                val targetX = springX?.spring?.finalPosition ?: container.x
                val targetY = springY?.spring?.finalPosition ?: container.y
                springX = createSpring(container, DynamicAnimation.X, targetX, 0.2f)
                springY = createSpring(container, DynamicAnimation.Y, targetY, 0.2f)
                springX?.addEndListener(ContactClickAction(this, 0))
                springY?.addEndListener(ContactClickAction(this, 1))
            }
            moveOffscreen()
            stopSprings()
            springX?.start()
            springY?.start()
        }
        // The listener gets the shared previous-coordinate refs and this fragment to stop, restart
        // and flag the springs.
        binding?.container?.setOnTouchListener(ContactDragTouchListener(prevX, prevY, this))
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // setMenuVisibility can run before injection; reading viewModel then would call the
        // factory lambda with an uninitialized lateinit and throw, so the isInitialized check
        // comes first.
        if (::viewModelFactory.isInitialized && menuVisible && viewModel.isGlobalLoading.value == true) {
            sendAccessibilityAnnouncement(context, getString(R.string.wearable_loading), false)
        }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_contact

    /**
     * The phone's current x and y become the rest positions. Because it is then moved above the
     * parent, only the Y spring visibly moves it, dropping it back to that y.
     */
    fun animatePhone(view: View?) {
        if (view != null) {
            stopSprings()
            val posX = view.x
            springX = createSpring(view, DynamicAnimation.X, posX, dampingRatio)
            springY = createSpring(view, DynamicAnimation.Y, view.y, dampingRatio)
            springX?.addEndListener(ContactClickAction(this, 2))
            springY?.addEndListener(ContactClickAction(this, 3))
            // Passing true also re-anchors the cable's top end over the phone's center.
            updateCableEnds(true)
            moveOffscreen()
            stopSprings()
            springX?.start()
            springY?.start()
        }
    }

    /**
     * Every spring shares the same stiffness; only the damping ratio varies per caller.
     */
    fun createSpring(view: View, property: DynamicAnimation.ViewProperty, pos: Float, ratio: Float): SpringAnimation {
        val spring = SpringAnimation(view, property)
        spring.setSpring(
            SpringForce(pos)
                .setStiffness(stiffness)
                .setDampingRatio(ratio)
        )
        // The cable end follows the phone while the spring moves it.
        spring.addUpdateListener { _, _, _ -> updateCableEnds(false) }
        return spring
    }

    /**
     * Replaces items with the given list. The handler pairs each entry model class with a view
     * type and a layout, and HelpItemFilter sets the span sizes from the same list.
     */
    fun setUpRecycler(v: ArrayList<Any>) {
        items = v
        binding?.gridView?.let { gridView ->
            gridView.setSpanSizeStrategy(HelpItemFilter(v, 2))
            val handler = DispatchingHandler(
                arrayOf(
                    FixedSizeModel(ErrorDialogHandle::class.java, 11, R.layout.cell_error_message),
                    FixedSizeModel(ContactLinkEntry::class.java, 12, 2131558456),
                    FixedSizeModel(ContactEmail::class.java, 12, R.layout.cell_contact_title_item),
                    FixedSizeModel(ContactSocialEntry::class.java, 12, R.layout.cell_contact_social_item),
                    FixedSizeModel(ContactSocialSource::class.java, 12, R.layout.cell_contact_social_section),
                    FixedSizeModel(ContactWebsite::class.java, 12, 2131558459),
                    FixedSizeModel(ContactLabel::class.java, 12, R.layout.cell_contact_description_item),
                    FixedSizeModel(ContactDetails::class.java, 12, R.layout.cell_contact_link_item),
                ),
                29
            )
            val adapter = StationItemAdapter(v, handler, viewLifecycleOwner)
            // Only error entries react to clicks, by asking the view model to retry; other entries
            // handle their own actions.
            adapter.lambdaHolder = { item: Any, _: Int, _: View ->
                if (item is ErrorDialogHandle) {
                    viewModel.retry()
                }
            }
            // The item adapter is wrapped so the cells appear with a scale animation.
            gridView.adapter = ScaleRecyclerAnimationAdapter(adapter, 2)
        }
    }

    /** True while a spring moves the phone; a drag clears it. */
    var isSpringRunning = false

    /** The springs the drag listener starts again on release. */
    val animationX: SpringAnimation? get() = springX
    val animationY: SpringAnimation? get() = springY

    fun cancelAnimations() = stopSprings()

    /**
     * Refreshes the cable end straight away so it matches where the phone is now.
     */
    fun setAnimationRunning(running: Boolean) {
        isSpringRunning = running
        updateCableEnds(false)
    }

    /** The pager must not swipe while the phone is dragged. */
    fun setDragFinished(finished: Boolean) = updatePagingEnabled(finished)

    /** Called by the end listeners of the springs. */
    fun onSpringEnd() {
        // Either spring's end listener can call this, so the flag stays true while the other
        // spring still runs; for example, X ending first leaves it true until Y stops.
        isSpringRunning = springX?.isRunning == true || springY?.isRunning == true
        updateCableEnds(false)
    }

    fun bindStationContact(q: StationContact) = createList(q)

    /** Replaces the shown entries, e.g. with an error entry or with nothing. */
    fun updateItems(list: List<Any>) = setUpRecycler(ArrayList(list))

    fun stopSprings() {
        springX?.cancel()
        springY?.cancel()
    }

    /**
     * Hides the phone above the parent until a spring brings it back.
     */
    override fun onShow() {
        moveOffscreen()
        updateCableEnds(false)
    }

    override fun onHide() {
        // Skipped once the fragment has lost its context or view, since the springs animate that
        // view.
        if (context != null && view != null) {
            moveOffscreen()
            stopSprings()
            springX?.start()
            springY?.start()
        }
    }

    /**
     * The cable hangs from the phone's horizontal center. For example, x = 100 and width = 60 give
     * a start of (130, 0) when forceStart is true, and an end of (130, y) at the phone's top edge;
     * width / 2 is integer division, so width 61 also gives 30.
     */
    fun updateCableEnds(forceStart: Boolean) {
        if (context != null && binding?.container != null) {
            if (forceStart) binding!!.cableView?.setStartPoint(binding!!.container!!.x + binding!!.container!!.width / 2, 0f)
            binding!!.cableView?.setEndPoint(binding!!.container!!.x + binding!!.container!!.width / 2, binding!!.container!!.y)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Waits for the new layout before relayout, and then for another pass before setting the
        // cable ends again; the view check drops work if the view is gone by then.
        binding?.container?.afterMeasured {
            if (view != null) {
                binding?.container?.afterMeasured { relayoutPhone(this) }
                updateCableEnds(true)
                binding?.container?.afterMeasured {
                    if (view != null) updateCableEnds(true)
                }
            }
        }
    }

    /**
     * Create & show the list of contacts for this station.
     *
     * @param q station to show the contacts from
     */
    fun createList(q: StationContact) {
        // Data for any station other than the view model's stationSlug is ignored.
        if (q.id == viewModel.stationSlug) {
            // An error entry at the end means the last load failed, so the list is rebuilt from
            // this data.
            if (items.lastOrNull() is ErrorDialogHandle) {
                items.clear()
            }
            if (items.isEmpty()) {
                items.clear()
                val contacts = q.contacts
                // Entries are added in a fixed order: callout, hotline, email, WhatsApp, Telegram,
                // social section, all-social link and description. Null or blank fields add
                // nothing.
                contacts?.calloutMessage?.takeIf { it.isNotBlank() }?.let { items.add(ContactWebsite(it)) }
                contacts?.hotline?.takeIf { it.isNotBlank() }?.let {
                    items.add(ContactLinkEntry(it, c_2.getDrawable(requireContext(), R.drawable.link_phone), String.format(resources.getString(R.string.title_hotline), viewModel.stationName)) {
                        val context = context
                        val c = q.contacts
                        val phoneNumber = c?.hotline
                        if (phoneNumber != null && context != null) {
                            try {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call; any exception from starting it shows a toast
                                // instead.
                                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
                            } catch (e: Exception) {
                                Toast.makeText(context, R.string.error_no_phone, Toast.LENGTH_LONG).show()
                            }
                        }
                    })
                }
                contacts?.email?.takeIf { it.isNotBlank() }?.let {
                    items.add(ContactLinkEntry(it, c_2.getDrawable(requireContext(), R.drawable.link_mail), String.format(resources.getString(R.string.title_email), viewModel.stationName)) {
                        val context = context
                        val c = q.contacts
                        val email = c?.email
                        try {
                            val intent = Intent(Intent.ACTION_SENDTO)
                            // The mailto: data limits the chooser to mail apps, and the address
                            // goes in as an array because EXTRA_EMAIL takes a list of recipients.
                            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                            intent.data = Uri.parse("mailto:")
                            context?.startActivity(Intent.createChooser(intent, context.getString(R.string.title_send_mail)))
                        } catch (e: Exception) {
                            Toast.makeText(context, R.string.error_no_mail_app, Toast.LENGTH_LONG).show()
                        }
                    })
                }
                contacts?.whatsapp?.takeIf { it.isNotBlank() }?.let {
                    items.add(ContactLinkEntry(it, c_2.getDrawable(requireContext(), R.drawable.link_phone_wa), String.format(resources.getString(R.string.title_whats), viewModel.stationName)) {
                        val context = context
                        val c = q.contacts
                        val wa: String = c?.whatsapp ?: return@ContactLinkEntry
                        // A number without a leading "+" gets "+49" prepended; for example,
                        // "1761234" becomes "+491761234", and "+431234" is kept as it is.
                        val phoneNumber: String = if (!wa.startsWith("+")) "+49$wa" else wa
                        ActionLauncher.openUrl(context, "https://api.whatsapp.com/send?phone=$phoneNumber")
                    })
                }
                if (contacts?.telegram?.isNotBlank() == true && contacts.whatsapp?.isNotBlank() == true) {
                    items.add(ContactLinkEntry(contacts.whatsapp, c_2.getDrawable(requireContext(), R.drawable.link_phone_tg), String.format(resources.getString(R.string.title_telegram), viewModel.stationName)) {
                        val context = context
                        val c = q.contacts
                        ActionLauncher.openUrl(context, c?.telegram)
                    })
                }
                val name = q.name
                // The social header and section are added unless the url is null or blank and the
                // account list is null or empty; for example, a null url with an empty list adds
                // nothing, while any non-blank url adds both.
                if (!(q.url.isNullOrBlank() && q.socialMediaAccounts?.isEmpty() != false)) {
                    items.add(ContactEmail(getString(R.string.header_social, name)))
                    items.add(ContactSocialSource(requireContext(), q))
                }
                // The all-social entry appears only when ProgramUtils gives a non-blank title; its
                // click reads that title again and shares it.
                val socialMediaAccounts = ProgramUtils.getSocialMediaTitle(q)
                if (socialMediaAccounts != null && socialMediaAccounts.isNotBlank()) {
                    val followText = String.format(getString(R.string.msg_follow), name)
                    items.add(ContactEmail(getString(R.string.header_all_social, name)))
                    items.add(ContactDetails(getString(R.string.title_all_social), c_2.getDrawable(requireContext(), R.drawable.link_share),
                        followText) { ActionLauncher.share(context, ProgramUtils.getSocialMediaTitle(q), null) })
                }
                q.description?.takeIf { it.isNotBlank() }?.let { items.add(ContactLabel(it, resolveStationColor())) }

                // setUpRecycler receives this same list. The loaded announcement is sent only
                // while this page is visible.
                setUpRecycler(items)
                if (isMenuVisible) {
                    sendAccessibilityAnnouncement(context, getString(R.string.wearable_loaded), false)
                }
            }
        }
    }

    /**
     * Returns the station color adjusted for night mode, gray if there is no context.
     */
    fun resolveStationColor(): Int {
        // The view model's pendingScrollIndex is passed as the color, or Color.GRAY when it is
        // null.
        return if (context != null) ProgramUtils.adjustColorForNightMode(requireContext(), viewModel.pendingScrollIndex ?: Color.GRAY) else Color.GRAY
    }

    fun updatePagingEnabled(enabled: Boolean) {
        // Paging is changed only when the parent fragment is a CommonMarker; otherwise nothing
        // happens.
        val f = parentFragment
        val marker = if (f is CommonMarker) f else null
        if (marker != null) {
            (marker as StationContainerFragment).binding?.viewPager?.pagingEnabled = enabled
        }
    }

    fun moveOffscreen() {
        // Setting y to minus the height puts the phone's bottom edge at the parent's top; a height
        // of 400 gives y = -400.
        binding?.container?.let { it.y = -it.height.toFloat() }
    }

    /**
     * Sets the size ratio of the phone depending on the screen and animates it in.
     * @param phone phone view in question
     */
    fun relayoutPhone(phone: View) {
        if (view != null) {
            val layout = phone.layoutParams as? ConstraintLayout.LayoutParams
            if (layout != null) {
                val context = context
                val phoneRatio =
                    if (context != null && isExtraLargeScreen(context) && getScreenSize(context).y < getScreenWidth(context)) {
                        largeLandscapePhoneRatio
                    } else {
                        defaultPhoneRatio
                    }
                // Comparing the floats exactly works because the width percent is only ever set
                // from these two constants; a match means no new measure is needed, so the phone
                // animates at once.
                if (layout.matchConstraintPercentWidth == phoneRatio) {
                    animatePhone(phone)
                } else {
                    layout.matchConstraintPercentWidth = phoneRatio
                    phone.layoutParams = layout
                    phone.afterMeasured { animatePhone(this) }
                }
            }
        }
    }
}
