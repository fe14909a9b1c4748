/*
 * Receiver forms on non-null broadcasts and elements; each passes its receiver to the package
 * function it calls and returns that result unchanged.
 */
package de.br.radio.data.util

import fragment.BroadcastEventInfo
import fragment.Element
import java.util.Date

// The broadcast and element look-ups of this package as extensions, for the player sheet's lists.

fun BroadcastEventInfo.isRecentlyStarted(maxSeekMillis: Long): Boolean = ProgramUtils.isRecentlyStarted(this, maxSeekMillis)

/**
 * Yields the kicker, through getTitleOfElement(info).
 */
fun BroadcastEventInfo.getTitleOfElement(): String? = getTitleOfElement(this)

fun BroadcastEventInfo.getTitleOrEmpty(): String = getTitleOrEmpty(this)

fun BroadcastEventInfo.getDisplayElements(): ArrayList<Element> = getDisplayElements(this)

/**
 * Yields the broadcast's own start; element starts come from Element.getStartDate below.
 */
fun BroadcastEventInfo.getStartDateOfElement(): Date? = getStartDate(this)

fun BroadcastEventInfo.isElementInRange(element: Element, time: Long?, includeStartBuffer: Boolean): Boolean =
    isElementInRange(this, element, time, includeStartBuffer)

fun Element.getStartDate(): Date? = getStartDateOfElement(this)

fun Element.getDescriptionText(): String? = getDescriptionText(this)
