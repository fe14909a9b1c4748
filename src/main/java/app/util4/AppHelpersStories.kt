/*
 * Turns the migration-story configs into Story objects for this device. It first classifies the
 * target app as not installed, older than 4.0.0 or installed. It then takes the first config whose
 * SDK range and required install state both fit, and maps each of that config's screens to a Story
 * with media URL, button flag, text alignment and display duration. The result is null when no
 * config fits or the chosen one has no screens.
 */
package app.util4

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import de.dradefen.audiothek.radio.migration.stories.data.model.Config
import de.dradefen.audiothek.radio.migration.discovery.vchecker.TargetAppInstallState
import app.story.Story
import versions.SequenceUtils
import androidx.compose.ui.Alignment

// The stories part of AppHelpers: it builds once the migration stories (Compose) do.

        /**
         * Picks the first config that matches the device's SDK level and the install state of the
         * target app, and maps its screens to stories.
         */
        fun AppHelpers.Companion.getConfiguredScreens(context: Context, configs: List<Config>): ArrayList<Story>? {
            var stories: ArrayList<Story>? = null
            var installedVersion: String? = null
            try {
                // A missing package throws NameNotFoundException, which leaves the version null
                // and leads to NOT_INSTALLED below.
                installedVersion = context.packageManager.getPackageInfo("de.dradefen.audiothek", 128).versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }
            val installState: TargetAppInstallState
            if (installedVersion != null && !installedVersion.isBlank()) {
                val installedParts = SequenceUtils.parseVersion(installedVersion)
                val requiredParts = SequenceUtils.parseVersion("4.0.0")
                // Parts are compared left to right, and a missing part counts as 0, so "4.0"
                // equals "4.0.0" and stays INSTALLED.
                val max = Math.max(installedParts.size, requiredParts.size)
                var state = TargetAppInstallState.INSTALLED
                for (i in 0 until max) {
                    val installedPart = installedParts.getOrElse(i) { 0 }.toInt()
                    val requiredPart = requiredParts.getOrElse(i) { 0 }.toInt()
                    if (installedPart == requiredPart) {
                        continue
                    }
                    // This line is reached only when the parts differ, so it means "lower". For
                    // "3.9.2" the first part gives 3 < 4, so the state is OLD_VERSION; for "4.1"
                    // the second part gives 1 > 0, so it stays INSTALLED.
                    if (installedPart <= requiredPart) {
                        state = TargetAppInstallState.OLD_VERSION
                    }
                    break
                }
                installState = state
            } else {
                installState = TargetAppInstallState.NOT_INSTALLED
            }
            val sdkInt = Build.VERSION.SDK_INT
            var selected: Config? = null
            for (config in configs) {
                // A missing or non-numeric bound leaves that side open. Both ends are inclusive,
                // so min "26" with no max accepts SDK 26 and above.
                val minVersion = config.supportedMinVersion?.toIntOrNull() ?: 0
                val maxVersion = config.supportedMaxVersion?.toIntOrNull() ?: Int.MAX_VALUE
                val isSupported = minVersion <= sdkInt && sdkInt <= maxVersion
                val stateValue = config.showOnTargetAppUpdateState
                // A blank state matches every install state, and a name that matches no entry
                // (ignoring case) is treated as NOT_INSTALLED.
                val stateMatches = if (stateValue != null && !stateValue.isBlank()) {
                    val requiredState = TargetAppInstallState.entries
                        .firstOrNull { it.name.equals(stateValue, true) }
                        ?: TargetAppInstallState.NOT_INSTALLED
                    requiredState == installState
                } else {
                    true
                }
                Log.d(
                    "AppConfigExtension",
                    "Checking config: min=${config.supportedMinVersion}, max=${config.supportedMaxVersion}, " +
                        "state=${config.showOnTargetAppUpdateState}, isSupported=$isSupported, stateMatches=$stateMatches"
                )
                // The first fitting config wins, so the order of the list sets the priority.
                if (isSupported && stateMatches) {
                    selected = config
                    break
                }
            }
            if (selected != null) {
                val screens = selected.screens
                if (screens != null) {
                    stories = ArrayList(screens.size)
                    for (screen in screens) {
                        val videoUrl = screen.videoUrl
                        // Only a URL ending in ".mp4" with exact case counts as video. Any other
                        // screen uses imageUrl, or "" if there is none, even when it has a
                        // videoUrl.
                        val isVideo = videoUrl != null && videoUrl.endsWith(".mp4", false)
                        val mediaUrl = if (isVideo) {
                            screen.videoUrl
                        } else {
                            screen.imageUrl ?: ""
                        }
                        val buttonLink = screen.buttonLink
                        val hasButton = buttonLink != null && !buttonLink.isBlank()
                        // Only the exact strings "CENTER" and "BOTTOM" are recognised; null or any
                        // other value gives TopStart.
                        val alignment: Alignment = when (screen.textAlignment) {
                            "CENTER" -> Alignment.Center
                            "BOTTOM" -> Alignment.BottomStart
                            else -> Alignment.TopStart
                        }
                        // Images are shown for a fixed time, videos for their own length.
                        val duration = if (isVideo) 0L else 5000L
                        stories.add(
                            Story(
                                screen.id,
                                screen.headText,
                                screen.headTextColor,
                                screen.headTextBackgroundColor,
                                screen.subText,
                                screen.subTextColor,
                                screen.subTextBackgroundColor,
                                hasButton,
                                screen.buttonText,
                                screen.buttonTeaserText,
                                screen.buttonContentDescription,
                                screen.buttonIconUrl,
                                screen.buttonLink,
                                isVideo,
                                duration,
                                screen.contentDescription,
                                alignment,
                                mediaUrl
                            )
                        )
                    }
                }
            }
            // The result is null when no config matched or its screens are null, and an empty list
            // when it has no screens.
            return stories
        }

