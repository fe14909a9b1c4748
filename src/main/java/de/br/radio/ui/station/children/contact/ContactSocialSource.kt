/*
 * Builds the ordered ContactSocialEntry rows for a station's contact section: the station website,
 * then its social media accounts, then a broadcast frequencies link. The list is built on first
 * access and cached. Each row's action opens its url through ActionLauncher with the constructor's
 * context, which the lambdas keep.
 */
package de.br.radio.ui.station.children.contact

import android.content.Context
import androidx.core.content.ContextCompat
import fragment.StationContact
import launcher.ActionLauncher
import type.SocialMediaType

class ContactSocialSource(context: Context, val stationContact: StationContact) {

    /**
     * by lazy builds the list on the first read and returns that same list on every later read.
     */
    val socialMediaAccounts by lazy {
        mutableListOf<ContactSocialEntry>().apply {

            // Adds an entry titled with the station name and opening the given url
            fun add(title: String?, icon: Int, url: String?) {

                // For example, name "Radio" and title "Instagram" give the subtitle "Radio
                // Instagram".
                val subtitle = "${stationContact.name} $title"
                // With a single argument, this add resolves to MutableList.add, not to the local
                // three-argument helper.
                add(ContactSocialEntry(title, ContextCompat.getDrawable(context, icon), subtitle, {
                    ActionLauncher.openUrl(context, url, null)
                }))
            }

            // True only when url is non-null and not blank, so a null or blank url adds no website
            // row.
            if (stationContact.url?.isBlank() == false)
                add(context.resources.getString(2132017325), 2131231496, stationContact.url)

            // A null account list adds nothing. Null accounts and ARDAUDIOTHEK accounts are
            // dropped, and the rest keep their order, so the !! below cannot meet a null.
            stationContact.socialMediaAccounts
                    ?.filter { it != null && it.service != SocialMediaType.ARDAUDIOTHEK }?.forEach { account ->
                        val icon = when (account!!.service) {
                            // Each listed service maps to its own icon; any other service falls
                            // back to the website row's icon.
                            SocialMediaType.FACEBOOK -> 2131231220
                            SocialMediaType.TWITTER -> 2131231485
                            SocialMediaType.INSTAGRAM -> 2131231269
                            SocialMediaType.YOUTUBE -> 2131231503
                            SocialMediaType.THREADS -> 2131231479
                            SocialMediaType.SPOTIFY -> 2131231430
                            SocialMediaType.TIKTOK -> 2131231484
                            SocialMediaType.MASTODON -> 2131231282
                            else -> 2131231496
                        }
                        // The account label becomes the row title and goes into the "<name>
                        // <label>" subtitle.
                        add (account.label, icon, account.url)
                    }

            val distributionFrequencies = stationContact.broadcastDistributionFrequencies;
            if (distributionFrequencies != null) {
                val distributionFrequendiesUrl = distributionFrequencies.url;
                // The row is added only when the frequencies object exists and its url is neither
                // null nor blank.
                if (!distributionFrequendiesUrl.isNullOrBlank()) {
                    // The station name is substituted into the format string, and the result is
                    // passed below as the entry's subtitle, not its title.
                    val title = String.format(context.getString(2132017330), stationContact.name);
                    add(ContactSocialEntry(context.getString(2132017321), ContextCompat.getDrawable(context, 2131231230), title) {
                        ActionLauncher.openUrl(context, distributionFrequendiesUrl, null)
                    });
                }
            }
        }
    }
}
