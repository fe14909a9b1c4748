package de.br.radio.audio.di;

/**
 * Implemented by the application: gives services such as the alarm clock service the audio
 * component.
 */
public interface RadioAudioComponentProvider {
    RadioAudioComponent getRadioAudioComponent();
}
