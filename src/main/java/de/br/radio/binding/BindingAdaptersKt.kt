/*
 * Data-binding adapters and helpers that fill the player's views from station and broadcast data:
 * an image slider with a station-coloured indicator and page badge, a track description turned
 * into linked HTML and placed by screen size, date and time labels, a fade toggle and background
 * tinting. The slider keeps its current page in the view's tag, so binding the same view again
 * returns to the last page shown. The date-range adapter uses formatDateRange, and the description
 * layout uses setBottomPadding.
 */
@file:JvmName("BindingAdaptersKt")

package de.br.radio.binding

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderPager
import com.smarteist.autoimageslider.SliderView

import de.br.radio.R
import de.br.radio.data.util.formatRelativeDate
import de.br.radio.data.util.formatTime
import de.br.radio.data.util.getImageUrls
import de.br.radio.data.util.getMetaInfo
import de.br.radio.data.util.getStartDate
import de.br.radio.data.util.getStartTimeOfElement
import de.br.radio.data.util.getStationColor
import de.br.radio.ui.common.views.ExpandableTextView
import de.br.radio.ui.station.children.liveradio.LiveRadioPagerAdapter
import de.br.radio.util.PhonePatterns

import app.ui.UiUtils

import fragment.BroadcastEventInfo
import fragment.Station

import java.util.Date

import org.json.JSONObject

@BindingAdapter(value = ["station"])
fun SliderView.addStationImages(station: Station?) {
    // A null station leaves the slider as it was, including any earlier adapter and tag.
    if (station == null) return
    val imageUrls = station.getImageUrls(null).map { UiUtils.buildUrl(context, it) }
    // The page callback accepts only positions inside the URL list; with three images, positions 0
    // to 2 move the slider and any other value is ignored.
    val pagerAdapter = LiveRadioPagerAdapter(imageUrls) { position: Int ->
        if (position in imageUrls.indices) currentPagePosition = position
    }

    setSliderAdapter(pagerAdapter, false)
    setSliderTransformAnimation(SliderAnimations.CUBEINROTATIONTRANSFORMATION)
    // Both listeners store the page in tag, so the restore step below can find it on the next
    // binding.
    setOnIndicatorClickListener { position: Int ->
        tag = position
    }
    setCurrentPageListener { position: Int ->
        tag = position
    }

    // Restore the page that was shown before the view got rebound
    (tag as? Int)?.let { itPosition ->
        setIndicatorAnimation(IndicatorAnimations.NONE)
        findViewById<SliderPager>(R.id.sliderPager)!!.setCurrentItem(itPosition, false)
    }
    // DROP is set only after the optional restore, so the jump to the saved page happens with no
    // indicator animation.
    setIndicatorAnimation(IndicatorAnimations.DROP)
    val stationColor = station.getStationColor()
    setIndicatorSelectedColor(stationColor)

    // The page badge is shown only when there is more than one image; a single image or an empty
    // list hides it.
    val pageNumberView = findViewById<View>(R.id.pageNumberView)!!
    if (imageUrls.size > 1) {
        UiUtils.show(pageNumberView)
        (pageNumberView.background as? GradientDrawable)?.let { background ->
            val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // The badge fill comes from the station's colors JSON: highlightDark in night mode and
            // highlight otherwise, including an undefined mode. A null colors value, a missing
            // key, bad JSON or an unparsable colour gives null, and the station colour is used
            // instead.
            val fallback = when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> station.colors?.runCatching {
                    Color.parseColor(JSONObject(this).getString("highlightDark"))
                }?.getOrNull()

                Configuration.UI_MODE_NIGHT_NO -> station.colors?.runCatching {
                    Color.parseColor(JSONObject(this).getString("highlight"))
                }?.getOrNull()

                else -> station.colors?.runCatching {
                    Color.parseColor(JSONObject(this).getString("highlight"))
                }?.getOrNull()
            } ?: stationColor

            background.setColor(ColorStateList.valueOf(fallback))
        }
    } else {
        UiUtils.hide(pageNumberView)
    }
}

@BindingAdapter(value = ["app:headerSplit", "app:mayHide"])
fun View.applyHeaderSplit(text: String, mayHide: Boolean) {
    // The view must contain a trackDescription, and on medium or larger screens also a midScreen
    // view, or the non-null assertions throw.
    val descriptionText = findViewById<ExpandableTextView>(R.id.trackDescription)!!
    val descriptionParams = descriptionText.layoutParams as ConstraintLayout.LayoutParams
    // LinkMovementMethod makes the anchors built below clickable.
    descriptionText.movementMethod = LinkMovementMethod.getInstance()

    // Turn plain text into HTML with clickable mail, phone and web links
    val replacedText = when {
        "</a>" in text -> text
        else -> {
            // Newlines become <br>, and only the last trailing <br> is dropped; for example,
            // "a\n\n" becomes "a<br>".
            text.replace("\n", "<br>").let {
                if (it.endsWith("<br>")) it.substring(0, it.lastIndexOf("<br>"))
                else it
            }.let {
                val matcher = it.let(Patterns.EMAIL_ADDRESS::matcher)
                // Every match is wrapped as $0 in an anchor. E-mail addresses are handled first,
                // then phone numbers, then web addresses.
                if (matcher.find()) matcher.replaceAll("<a href=\"mailto:$0\">$0</a>")
                else it
            }.let {
                val matcher = it.let(PhonePatterns.phonePattern::matcher)
                if (matcher.find()) matcher.replaceAll("<a href=\"tel:$0\">$0</a>")
                else it
            }.let { linkSource ->
                buildString {
                    var lastEnd = 0
                    val matcher = linkSource.let(Patterns.WEB_URL::matcher)
                    // Web matches are rebuilt by hand: the text between matches is copied, each
                    // accepted match becomes an anchor, and lastEnd marks where the copied text
                    // stops.
                    while (matcher.find()) {
                        // Skip domains that belong to an e-mail address
                        if (matcher.start() - 1 < 0 || matcher.start() - 1 >= linkSource.length || linkSource[matcher.start() - 1] != '@') {
                            // A match at index 0 has no preceding character, so it is always
                            // linked.
                            append(linkSource.substring(lastEnd, matcher.start()))
                            append("<a href=\"")
                            var fullMatch = matcher.group()
                            if (!fullMatch.startsWith("https://", ignoreCase = true)
                                && !fullMatch.startsWith("http://", ignoreCase = true)
                            ) fullMatch = "http://$fullMatch"
                            append(fullMatch)
                            append("\">")
                            append(matcher.group())
                            append("</a>")
                            lastEnd = matcher.end()
                        }
                    }
                    // If no match was linked, the builder is empty and the unchanged source is
                    // used; otherwise the tail after the last linked match is appended.
                    if (isNotEmpty()) append(linkSource.substring(lastEnd))
                }.let { if (it.isEmpty()) linkSource else it.toString() }
            }
        }
    }

    // API 24 and later use FROM_HTML_MODE_COMPACT; older devices use the deprecated one-argument
    // overload.
    val spannedText = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(replacedText, Html.FROM_HTML_MODE_COMPACT) else @Suppress("DEPRECATION") Html.fromHtml(replacedText))

    // On medium or larger screens, trimming is turned off and the description is constrained to
    // the parent's top (0 is the parent id, -1 unsets topToBottom).
    if (UiUtils.isMediumOrLarger(context)) {
        val wideContentView = findViewById<View>(R.id.midScreen)!!
        descriptionText.setTrimEnabled(false)
        descriptionParams.topToTop = 0
        descriptionParams.topToBottom = -1
        setBottomPadding(resources.getDimensionPixelSize(R.dimen.play_track_bottom_padding))

        // The available width is the gap from the left padding to midScreen's left edge; for
        // example, 600 minus 32 gives 568 px. A zero or negative gap, as before layout, leaves
        // maxWidth unchanged.
        val layoutSubViews = {
            val availableWidth = wideContentView.left - paddingLeft
            if (availableWidth > 0) descriptionText.maxWidth = availableWidth
            descriptionText.setText(spannedText)
            descriptionText.layoutParams = descriptionParams
        }
        // The layout is applied again on every touch and once the description is laid out;
        // returning false passes the touch on to the link handling.
        descriptionText.setOnTouchListener { _, _ ->
            layoutSubViews()
            false
        }
        layoutSubViews()
        UiUtils.whenLaidOut(descriptionText) { layoutSubViews() }
    } else {
        descriptionText.setText(spannedText)
        descriptionParams.topToTop = -1
        descriptionParams.topToBottom = 2131362752
        // With mayHide true, the bottom padding is removed and the description is shown; with
        // mayHide false, the padding is restored and the description is hidden.
        if (mayHide) {
            setBottomPadding(0)
            descriptionText.visibility = View.VISIBLE
        } else {
            setBottomPadding(resources.getDimensionPixelSize(R.dimen.play_track_bottom_padding))
            descriptionText.visibility = View.GONE
        }
    }
    // The changed constraints are assigned after both branches so that they take effect on every
    // screen size.
    descriptionText.layoutParams = descriptionParams
}

/**
 * A start that is not today gets its relative date in the "EE, d.M." pattern followed by " | "
 * before its time. A null start skips that prefix.
 */
fun Context.formatDateRange(start: Date?, end: Date?): String {
    val startTime = start.formatTime()
    val endTime = end.formatTime()
    return getString(
        R.string.time_to_time,
        if (start != null && !DateUtils.isToday(start.time)) start.formatRelativeDate(this, "EE, d.M.") + " | " + startTime else startTime,
        endTime
    )
}

fun View.setBottomPadding(padding: Int) {
    // Only the bottom padding changes; the other three sides keep their current values.
    setPadding(paddingLeft, paddingTop, paddingRight, padding)
}

@BindingAdapter("setSrc")
fun setImageResourceId(imageView: ImageView, @DrawableRes imageRes: Int) {
    imageView.setImageResource(imageRes)
}

@BindingAdapter(value = ["dateRange"])
fun TextView.setDateRangeText(station: Station?) {
    // Nothing is set when the station or its meta info is null. Start or end values that are not
    // Date objects are passed as null.
    station?.getMetaInfo()?.let { metaInfo ->
        text = context.formatDateRange(
            metaInfo.start as? Date,
            metaInfo.end as? Date
        )
        // The content description reuses the range text that was just assigned.
        contentDescription = context.getString(R.string.broadcast_span, text)
    }
}

@BindingAdapter(value = ["formattedDate"])
fun TextView.setFormattedDate(broadcastServiceFragment: BroadcastEventInfo?) {
    // The text is the element's start as a relative "EE, dd.MM.yy" date, then " | ", then the
    // element's start time and the formatted start date joined by time_to_time. Without a start
    // time for the element, the text is left unchanged.
    broadcastServiceFragment?.let { eventInfo ->
        val timeSection = eventInfo.getStartTimeOfElement().formatTime()
        val dateSection = eventInfo.getStartDate().formatTime()
        val dateString = context.getString(R.string.time_to_time, timeSection, dateSection)
        eventInfo.getStartTimeOfElement()?.let { startTime ->
            text = startTime.formatRelativeDate(context, "EE, dd.MM.yy").plus(" | ").plus(dateString)
        }
    }
}

@BindingAdapter(value = ["app:onExpandClick"])
fun View.fadeVisibility(showView: Boolean) {
    if (showView) {
        // A view that is fully visible and opaque is left alone. A hidden view starts the fade
        // from alpha 0, while a half-faded visible view continues from its current alpha.
        if (visibility != View.VISIBLE || alpha < 1f) {
            if (visibility != View.VISIBLE) alpha = 0f
            animate().alpha(1f).setDuration(250L)
                .setInterpolator(LinearInterpolator()).withStartAction { visibility = View.VISIBLE }.start()
        }
    } else {
        // Hiding fades the view to 0 over 750 ms and sets GONE at the end; a view that is already
        // GONE is skipped.
        if (visibility != View.GONE) {
            animate().alpha(0f).setDuration(750L)
                .setInterpolator(LinearInterpolator()).withEndAction { visibility = View.GONE }.start()
        }
    }
}

@BindingAdapter(value = ["stationBackgroundColor"])
fun View.setBackgroundTint(backgroundColor: Int?) {
    // The binding must supply a colour, because null fails this assertion; the colour is applied
    // only when the background is a GradientDrawable.
    val color = backgroundColor!!
    (background as? GradientDrawable)?.setColor(ColorStateList.valueOf(color))
}
