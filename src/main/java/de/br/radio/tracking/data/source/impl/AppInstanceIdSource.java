package de.br.radio.tracking.data.source.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Y_2;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.crashlytics.internal.common.e_2;
import com.google.firebase.ktx.Firebase;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Reads the Firebase analytics app instance id on creation and exposes the last stored value right
 * away.
 */
public final class AppInstanceIdSource {
    public final Lazy sharedPref;
    public final Y_2 appInstanceId;

    public AppInstanceIdSource(Context context) {
        this.sharedPref = LazyKt.lazy(new FirebaseDataSourceImpl$sharedPref$2(context));
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).getAppInstanceId().addOnCompleteListener(new e_2(this, 12));
        // Reading the lazy preferences here opens them at once; the initial value is null when no
        // id was stored.
        this.appInstanceId = new Y_2(((SharedPreferences) this.sharedPref.getValue()).getString("appInstanceId", null));
    }
}
