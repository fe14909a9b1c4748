/*
 * Keeps an app instance id in shared preferences and exposes it as LiveData. The constructor seeds
 * the LiveData from the stored value, which is null when none is stored. It then asks the Firebase
 * analytics client for the id, and on a successful non-null result it writes the id back and
 * publishes it.
 */
package de.br.radio.tracking.data.source.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppInstanceIdSource {
    public final Lazy sharedPref;
    public final MutableLiveData<String> appInstanceId;

    public AppInstanceIdSource(Context context) {
        this.sharedPref = LazyKt.lazy(new FirebasePrefsProvider(context));
        // getValue forces the lazy preferences here, so they are created during construction.
        this.appInstanceId = new MutableLiveData<>(((SharedPreferences) this.sharedPref.getValue()).getString("appInstanceId", null));
        // Each id the analytics client reports is stored and published.
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                ((SharedPreferences) this.sharedPref.getValue()).edit().putString("appInstanceId", task.getResult()).apply();
                this.appInstanceId.setValue(task.getResult());
            }
        });
    }
}
