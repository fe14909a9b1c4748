/*
 * An empty AppGlideModule, so Glide runs with its default settings for this app.
 */
package de.br.radio.audio;

import com.bumptech.glide.module.AppGlideModule;

public final class BRRadioAppGlideModule extends AppGlideModule {}
