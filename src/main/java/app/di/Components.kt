package app.di

import de.br.radio.audio.di.RadioAudioComponent

/**
 * Process-wide holder of the components, set by BRRadioApplication.onCreate before anything reads
 * them. Readers use `Components.dataComponent` (or `import app.di.Components.dataComponent`).
 */
object Components {
    @JvmStatic
    lateinit var dataComponent: DataComponent

    @JvmStatic
    lateinit var radioAudioComponent: RadioAudioComponent

    @JvmStatic
    lateinit var trackingComponent: TrackingComponent
}
