/*
 * Holds the five base text styles of the stories UI as data-class fields with defaults, so a
 * caller can replace any of them through the constructor or copy. The names used by components
 * resolve to those five styles through getter aliases.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The no-argument instance is what LocalTypography supplies by default.
 */
data class TypographyDefinition(
    val h1: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 19.sp,
        lineHeight = 26.sp,
    ),

    val h2: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 17.sp,
        lineHeight = 23.sp,
    ),

    val p: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        color = Color.Unspecified,
        letterSpacing = 0.4.sp,
        shadow = Shadow(
            color = Color.Black,
            blurRadius = 4f,
            offset = Offset(x = 4f, y = 4f)
        ),
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    ),
    val error: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        color = Color.Unspecified,
        letterSpacing = 0.4.sp,
        shadow = null,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp
    ),

    val button: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        color = Color.Black,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.sp,
        shadow = null,
        textAlign = TextAlign.Center,
        lineHeight = 18.sp
    ),
) {
    // The text styles the components name.
    val headlineLarge: TextStyle get() = h1
    /**
     * titleLarge and labelLarge both return button: 20sp, black, sans-serif, centered.
     */
    val titleLarge: TextStyle get() = button
    val labelLarge: TextStyle get() = button
    /**
     * bodyLarge returns the error style: 18sp, centered, with no shadow.
     */
    val bodyLarge: TextStyle get() = error
    /**
     * body2 returns p, the only style with a shadow: black, blur 4, offset 4,4.
     */
    val body2: TextStyle get() = p
    /**
     * titleBold and headlineLarge both read h1, so copy(h1 = …) changes both.
     */
    val titleBold: TextStyle get() = h1
    /**
     * bodyRegular is h2, semi-bold 17sp, not a normal-weight style.
     */
    val bodyRegular: TextStyle get() = h2
}
