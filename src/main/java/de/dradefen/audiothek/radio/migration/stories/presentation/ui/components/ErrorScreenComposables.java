/*
 * Holds one static value, built once at class load around the error-screen lambda singleton and
 * shared by every use.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components;

public abstract class ErrorScreenComposables {
    public static final androidx.compose.runtime.internal.a_2 errorScreenLambda = new androidx.compose.runtime.internal.a_2(-1827279575,
            ComposableSingletons$ErrorScreenKt$lambda_1$1.instance, false);
}
