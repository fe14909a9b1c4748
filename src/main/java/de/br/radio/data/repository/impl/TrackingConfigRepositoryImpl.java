package de.br.radio.data.repository.impl;

import android.content.SharedPreferences;

import com.google.gson.c_2;

import config.DependencyScope;
import de.br.radio.IndexedCallback;
import de.br.radio.data.data.source.impl.LocalTrackingConfigDataSourceImpl;
import de.br.radio.data.data.source.impl.RemoteTrackingConfigDataSourceImpl;
import de.br.radio.tracking.domain.entity.TrackingConfig;

/** Repository providing the Piano tracking configuration. */
public final class TrackingConfigRepositoryImpl {
  public final DependencyScope storageProvider;
  public final TrackingConfig trackingConfig;

  public TrackingConfigRepositoryImpl(
      DependencyScope storageProvider, RemoteTrackingConfigDataSourceImpl remoteTrackingConfigDataSource) {
    this.storageProvider = storageProvider;

    // The observer is registered before fetchRemote so that an update produced by the fetch is not
    // missed.
    remoteTrackingConfigDataSource.configUpdates.observe(
        new IndexedCallback(1, new TrackingConfigRepositoryImpl$1(this)));
    remoteTrackingConfigDataSource.remoteLoader.fetchRemote();

    // Load the last stored configuration, falling back to the default one
    LocalTrackingConfigDataSourceImpl localTrackingConfigDataSource =
        (LocalTrackingConfigDataSourceImpl) storageProvider;
    // storageProvider must be a LocalTrackingConfigDataSourceImpl, or the cast above throws
    // ClassCastException.
    SharedPreferences sharedPreferences =
        (SharedPreferences) localTrackingConfigDataSource.sharedPreferences.getValue();
    TrackingConfig trackingConfig = null;
    String json = sharedPreferences.getString("pianoConfig", null);
    if (json != null) {
      c_2 gson = (c_2) localTrackingConfigDataSource.gson.getValue();
      trackingConfig = (TrackingConfig) gson.b(TrackingConfig.class, json);
    }
    // Covers both a missing "pianoConfig" key and stored JSON that parses to null.
    if (trackingConfig == null) {
      trackingConfig = TrackingConfig.Companion.getDEFAULT();
    }
    // Final, so remote updates observed above never replace this instance.
    this.trackingConfig = trackingConfig;
  }

}
