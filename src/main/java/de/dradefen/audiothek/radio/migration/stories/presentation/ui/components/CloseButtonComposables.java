/*
 * Holds one static value, built once at class load around the close-button lambda singleton and
 * shared by every use.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components;

public abstract class CloseButtonComposables {
    public static final androidx.compose.runtime.internal.a_2 closeButtonLambda = new androidx.compose.runtime.internal.a_2(-578196726,
            ComposableSingletons$CloseButtonKt$lambda_1$1.instance, false);
}
