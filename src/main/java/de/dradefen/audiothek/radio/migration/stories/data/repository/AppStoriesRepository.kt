/*
 * Loads a stories configuration from a remote URL, keeps it in the shared StoriesProvider state
 * and returns the screens it yields. getStories checks the URL, then suspends in fetchRemoteConfig
 * while startNetworkFetch runs an OkHttp call whose callback resumes the coroutine. The callback
 * parses the body as AppConfig and replaces storedJson, also persisting it in preferences under
 * "data", only when getConfiguredScreens returns a non-empty list. Otherwise the stored copy is
 * kept. After the fetch, whatever its outcome, storedJson is turned into a list of Story by the
 * same Gson and getConfiguredScreens steps that loadCachedStories uses.
 */
package de.dradefen.audiothek.radio.migration.stories.data.repository

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.util4.AppHelpers
import app.util4.getConfiguredScreens
import com.google.gson.Gson
import de.dradefen.audiothek.radio.migration.stories.data.model.AppConfig
import app.story.Story
import de.dradefen.audiothek.radio.migration.stories.data.provider.AppConfigLoader
import de.dradefen.audiothek.radio.migration.stories.data.provider.StoriesProvider
import java.io.IOException
import java.lang.reflect.Type
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class AppStoriesRepository {

    /**
     * Suspends until the network callback runs. It resumes normally for any non-blank body,
     * whether or not that body was accepted, and throws on a blank body or a transport failure.
     */
    private suspend fun fetchRemoteConfig(
        dataSource: StoriesProvider,
        url: String
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        val onResult: (Result<String>) -> Unit = { result ->
            result.fold(
                onSuccess = { json ->
                    if (json.isBlank()) {
                        // A blank body, including the empty string startNetworkFetch passes when a
                        // response has no body, ends the call with an exception and leaves
                        // storedJson untouched.
                        continuation.resumeWithException(Exception("Empty JSON response from $url"))
                    } else {
                        val stories = dataSource.config.value

                        // Parse on the fly so we can validate
                        val gson = Gson()
                        val listParam: Type = AppConfigLoader().type

                        val appConfig = try {
                            // A body Gson cannot parse gives null here, which leads to the
                            // fallback branch below instead of failing the call.
                            gson.fromJson<AppConfig>(json, listParam)
                        } catch (ex: Exception) {
                            Log.e("AppStoriesProvider", "Error parsing JSON: ${ex.message}")
                            null
                        }

                        val ctx = stories.context
                        val prefs = stories.preferences

                        val configured =
                            appConfig?.config?.let { cfg -> AppHelpers.getConfiguredScreens(ctx, cfg) }

                        // Null or an empty screen list falls through to revalidating the copy
                        // already held.
                        if (!configured.isNullOrEmpty()) {
                            // Remote stories pass → keep & persist
                            val remoteJson = JSONObject(json)
                            stories.storedJson = remoteJson
                            // Persisting under "data" lets the fallback below reload this JSON
                            // from preferences later.
                            prefs.edit { putString("data", remoteJson.toString()) }
                        } else {
                            val fallback = stories.storedJson ?: JSONObject()
                            // Parse stored JSON and validate against local instance
                            val tmp = try {
                                gson.fromJson<AppConfig>(
                                    fallback.toString(),
                                    listParam
                                )
                            } catch (ex: Exception) {
                                Log.e("AppStoriesProvider", "Error parsing JSON: ${ex.message}")
                                null
                            }

                            val localConfigured =
                                tmp?.config?.let { cfg -> AppHelpers.getConfiguredScreens(ctx, cfg) }

                            // If the held copy parses but yields no screens, storedJson is
                            // reloaded from the persisted "data" string, or set to null when none
                            // was saved. A null parse result leaves storedJson unchanged.
                            if (localConfigured != null && localConfigured.isEmpty()) {
                                stories.storedJson =
                                    if (prefs.contains("data")) {
                                        val str = prefs.getString("data", null)
                                        str?.let { JSONObject(it) }
                                    } else null
                            }
                        }

                        Log.d("AppStoriesRepository", "Successfully fetched remote config!")
                        // Also reached when the remote config was rejected, so a normal return
                        // does not mean the new config is in use.
                        continuation.resume(Unit)
                    }
                },
                onFailure = { error ->
                    Log.e("AppStoriesRepository", "Failed to fetch config: ${error.message}")
                    continuation.resumeWithException(error)
                }
            )
        }
        startNetworkFetch(url, onResult)
    }

    private fun startNetworkFetch(
        url: String,
        onResult: (Result<String>) -> Unit
    ) {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        // The call runs asynchronously and onResult is invoked from OkHttp's callback thread. The
        // status code is not checked, so the body of an error response is passed on as a success.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onResult(Result.failure(e))
            }
            override fun onResponse(call: Call, response: Response) {
                onResult(Result.success(response.body?.string() ?: ""))
            }
        })
    }

    /**
     * Works without network. Missing JSON becomes an empty object, and a parse error or an absent
     * config returns null instead of a list.
     */
    fun loadCachedStories(context: Context): List<Story>? {
        val dataSource = StoriesProvider.getInstance(context)
        val json = dataSource.config.value.storedJson ?: JSONObject()

        val listParam: Type = AppConfigLoader().type

        val appConfig = try {
            Gson().fromJson<AppConfig>(json.toString(), listParam)
        } catch (ex: Exception) {
            Log.e("AppStoriesProvider", "Error parsing JSON: ${ex.message}", )
            null
        }

        return appConfig?.config?.let { cfg -> AppHelpers.getConfiguredScreens(context, cfg) }
    }

    suspend fun getStories(context: Context, url: String): List<Story>? = withContext(Dispatchers.IO) {
        val dataSource = StoriesProvider.getInstance(context)

        val uri = url.isNotBlank() && try {
            URL(url).toURI()
            url.startsWith("http://") || url.startsWith("https://") // Simple check to ensure it looks like an HTTP URL
        } catch (e: Exception) {
            false
        }

        if (uri.not()) {
            Log.e("AppStoriesRepository", "Invalid or empty URL provided for fetching: $url")
            return@withContext loadCachedStories(context = context)
        }

        // Fetch errors are only logged, so a config stored earlier is still returned.
        try {
            fetchRemoteConfig(dataSource = dataSource, url = url)
        } catch (ex: Exception) {
            Log.e("AppStoriesRepository", "Error fetching remote config: ${ex.message}")
        }

        // storedJson is read after the fetch, so the result includes any update the callback made.
        val dataSource2 = StoriesProvider.getInstance(context)
        val json = dataSource2.config.value.storedJson ?: JSONObject()

        val listParam: Type = AppConfigLoader().type

        val appConfig = try {
            Gson().fromJson<AppConfig>(json.toString(), listParam)
        } catch (ex: Exception) {
            Log.e("AppStoriesProvider", "Error parsing JSON: ${ex.message}", )
            null
        }

        return@withContext appConfig?.config?.let { cfg -> AppHelpers.getConfiguredScreens(context, cfg) }
    }
}
