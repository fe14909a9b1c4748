package androidx.media

/** What the car host receives for a browse request (the Result constructor is package-private). */
class CarHostResult<T> : MediaBrowserServiceCompat.Result<T>("car host") {
    var sent: T? = null

    override fun onResultSent(result: T?) {
        sent = result
    }
}
