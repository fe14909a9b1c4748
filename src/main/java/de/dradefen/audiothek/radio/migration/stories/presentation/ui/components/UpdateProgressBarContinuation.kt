package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import kotlinx.coroutines.delay

/**
 * Advances the progress from the start position up to 1 over the given duration.
 */
internal suspend fun updateProgressBar(
    startProgress: Float, // Position, an dem der Progress beginnt oder fortgesetzt wird
    duration: Long, // Gesamtdauer der Animation
    onProgressChange: (Float) -> Unit,
    // Wird bei jeder Progress-Änderung aufgerufen
    onComplete: () -> Unit // Wird aufgerufen, wenn die Animation abgeschlossen ist
) {
    val stepTime = 16L // Aktualisierungsintervall in Millisekunden (ca. 60 FPS)
    // With 5000 ms this gives 312 steps. A duration under 16 ms gives 0 steps, so onComplete fires
    // at once.
    val totalSteps = (duration.toFloat() / stepTime).toInt() // Gesamtanzahl der Schritte basierend auf der Dauer
    var stepCount = 0 // Aktueller Schritt
    // This equals 1/totalSteps for any start, e.g. 1/312 ≈ 0.0032. Starting at 0.5 therefore takes
    // about 156 steps.
    val progressStep =
        (1f - startProgress) / (totalSteps - (totalSteps * startProgress)) // Progress-Änderung pro Schritt

    var currentProgress = startProgress
    // Setze den Progress auf die Startposition
    onProgressChange(currentProgress)

    while (stepCount < totalSteps && currentProgress < 1f) {
        delay(stepTime) // Warten bis zum nächsten Update
        currentProgress += progressStep // Erhöhe den Fortschritt
        stepCount++
        onProgressChange(currentProgress)
    }

    // Reached only without cancellation, because a cancelled delay throws and skips this call.
    onComplete() // Aktion, wenn der Fortschritt abgeschlossen ist
}
