package de.br.radio.data.repository.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.br.radio.data.data.source.LocalTrackingConfigDataSource;
import de.br.radio.data.data.source.impl.LocalTrackingConfigDataSourceImpl;
import de.br.radio.data.data.source.impl.RemoteTrackingConfigDataSourceImpl;
import de.br.radio.tracking.domain.entity.TrackingConfig;

/** Repository providing the Piano tracking configuration. */
public final class TrackingConfigRepositoryImpl {
  public final LocalTrackingConfigDataSource storageProvider;
  public final TrackingConfig trackingConfig;

  public TrackingConfigRepositoryImpl(
      LocalTrackingConfigDataSource storageProvider, RemoteTrackingConfigDataSourceImpl remoteTrackingConfigDataSource) {
    this.storageProvider = storageProvider;

    // The observer is registered before the query runs so that an update produced by the fetch is
    // not missed.
    remoteTrackingConfigDataSource.trackingConfig.observeForever(
        new TrackingConfigPersister(this)::invoke);
    remoteTrackingConfigDataSource.interactor.executeQuery();

    // Load the last stored configuration, falling back to the default one
    LocalTrackingConfigDataSourceImpl localTrackingConfigDataSource =
        (LocalTrackingConfigDataSourceImpl) storageProvider;
    // storageProvider must be a LocalTrackingConfigDataSourceImpl, or the cast above throws
    // ClassCastException.
    SharedPreferences sharedPreferences =
        localTrackingConfigDataSource.getSharedPref().getValue();
    TrackingConfig trackingConfig = null;
    String json = sharedPreferences.getString("pianoConfig", null);
    if (json != null) {
      Gson gson = localTrackingConfigDataSource.getGson().getValue();
      trackingConfig = gson.fromJson(json, TrackingConfig.class);
    }
    // Covers both a missing "pianoConfig" key and stored JSON that parses to null.
    if (trackingConfig == null) {
      trackingConfig = TrackingConfig.Companion.getDEFAULT();
    }
    // Final, so remote updates observed above never replace this instance.
    this.trackingConfig = trackingConfig;
  }

}
