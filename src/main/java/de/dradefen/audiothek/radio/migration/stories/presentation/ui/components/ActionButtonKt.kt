/*
 * Renders a full-screen overlay whose call-to-action button, with an optional badge line above it,
 * moves from the bottom edge to the vertical centre while a gradient fades in behind it. A single
 * remembered flag drives both animations. A launched effect sets that flag from the enabled
 * parameter and the presence of a domain model, and each change retargets a float animation for
 * the alignment bias and a colour animation for the gradient. The button reports its window bounds
 * to the caller on every layout pass, and clicks go straight to the supplied callback.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOutQuart
import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity

import de.dradefen.audiothek.radio.migration.stories.domain.StoriesDomainModel
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.ComponentSizes
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.Sizes
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.Theme

@Composable
fun ActionButton(
    badge: String?,
    buttonText: String,
    buttonIcon: Painter,
    iconContentDescription: String, // Add content description for the icon
    enabled: Boolean,
    domainModel: StoriesDomainModel?,
    setButtonBounds: (Rect) -> Unit,
    onClick: () -> Unit, // This onClick intent is for the button
    modifier: Modifier = Modifier
) {
    // Starts false on each fresh composition, so the content first lays out at the bottom over a
    // transparent background; it becomes true only when enabled is true and domainModel is
    // non-null.
    var trigger by remember { mutableStateOf(false) }
    val density = LocalDensity.current.density
    // Screen height in pixels for the gradient end, e.g. 800 dp at density 2.75 gives 2200 px; it
    // comes from the configuration, not from the measured height of this Box.
    val displayHeightPx = (LocalConfiguration.current.screenHeightDp * density).toInt()

    // BiasAlignment maps 1 to the bottom edge and 0 to the centre.
    val targetBias = if (trigger) 0f else 1f
    // The first frame shows bias 1, the initial target; each later flip of trigger eases over 1000
    // ms, and a flip mid-animation continues from the current bias.
    val verticalBias by animateFloatAsState(
        targetValue = targetBias,
        animationSpec = tween(durationMillis = 1000, easing = EaseOutQuart),
        label = "Alignment Vertical Bias Animation"
    )

    // Despite its name this is the colour at the bottom end of the background gradient, fading
    // between transparent and the theme's gradient colour over the same 1000 ms.
    val animatedYOrigin by animateColorAsState(
        targetValue = if (trigger) Theme.colorScheme.floatingButtonGradient else Color.Transparent,
        animationSpec = tween(durationMillis = 1000, easing = EaseInOutQuart),
        label = "Background Gradient Animation"
    )

    // Reruns whenever enabled or domainModel changes; because trigger is set after the first
    // frame, the first appearance animates rather than jumps.
    LaunchedEffect(enabled, domainModel) {
        trigger = enabled && domainModel != null
    }

    // The vertical bias slides the content in from the bottom edge
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(Color.Transparent, animatedYOrigin),
                    startY = 0f,
                    endY = displayHeightPx.toFloat()
                )
            ),
        contentAlignment = BiasAlignment(
            horizontalBias = 0f,
            verticalBias = verticalBias
        )
    ) {
        // We need two elements in this button, so we use a Column
        Column(
            modifier = Modifier
                .padding(
                    bottom = Sizes.outlineWidth
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // This is to show badge above the button
            badge?.let {
                Text(
                    modifier = Modifier
                        .padding(
                            horizontal = Sizes.xsDimens,
                        ),
                    text = badge,
                    color = Color.White,
                    style = Theme.typography.labelLarge,
                )
            }

            // Padding is applied before the shadow, so the shadow follows the button surface inset
            // by smlDimens; the shadow and the button use the same corner radius, so their
            // outlines match.
            Button(
                modifier = Modifier
                    .padding(Sizes.smlDimens)
                    .shadow(
                        elevation = Sizes.buttonElevation,
                        shape = RoundedCornerShape(ComponentSizes.buttonCornerRadius)
                    )
                    .onGloballyPositioned {
                        // Runs after every layout pass that moves the button, including each frame
                        // of the bias animation, so the caller receives a series of rectangles,
                        // not just one.
                        setButtonBounds(it.boundsInWindow())
                    },
                onClick = onClick,
                shape = RoundedCornerShape(ComponentSizes.buttonCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Theme.colorScheme.floatingButtonToastBackground
                ),
                content = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(
                                horizontal = Sizes.xsDimens,
                                vertical = Sizes.zeroDimens,
                            )
                    ) {
                        // Icon and label are tinted black explicitly, so they stay black whatever
                        // content colour the theme assigns to buttons.
                        Icon(
                            modifier = Modifier.size(Sizes.normalDimens),
                            painter = buttonIcon,
                            contentDescription = iconContentDescription,
                            tint = Color.Black
                        )

                        Spacer(modifier = Modifier.width(Sizes.smlDimens))

                        Text(
                            text = buttonText,
                            color = Color.Black,
                            style = Theme.typography.titleLarge,
                        )
                    }
                },
            )
        }
    }
}
