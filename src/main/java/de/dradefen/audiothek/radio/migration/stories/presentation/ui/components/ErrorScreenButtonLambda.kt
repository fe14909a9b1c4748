/*
 * Singleton composable body that receives a y0_2 scope, the composer and changed flags. Unless the
 * mask test and the composer's x() check both pass, it renders the localized error_button_text
 * string through n3_2.b, coloured with the theme's textColor.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.foundation.layout.y0_2
import androidx.compose.material3.n3_2
import androidx.compose.runtime.M0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.r_2
import de.dradefen.audiothek.radio.migration.stories.R
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoryTheme
import resources.StringResources

object ErrorScreenButtonLambda : Function3<y0_2, j_2, Int, Unit> {
    override fun invoke(scope: y0_2, composer: j_2, changed: Int) {
        // Mask 0b1010001 keeps bits 0, 4 and 6. Only values with bit 4 set and bits 0 and 6 clear
        // reach the composer check. For example, changed = 16 gives 16, while 17 or 80 fail the
        // test and always render.
        if ((changed and 0b1010001) == 0b10000 && (composer as n_2).x()) {
            (composer as n_2).P()
        } else {
            // The colour is taken from StoryTheme.getColors(composer).textColor, cast to M0_2 to
            // read its value and then to r_2 for field a. Any other runtime type throws
            // ClassCastException here.
            n3_2.b(
                StringResources.stringResource(
                    R.string.error_button_text,
                    composer
                ),
                null,
                ((StoryTheme.getColors(composer).textColor as M0_2).value as r_2).a,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131066
            )
        }
    }
}
