package app.url

import io.piano.android.analytics.s_2

class Url : s_2 {
    /**
     * 0 from the no-argument constructor selects the URL format; 1 from the three-argument one
     * falls back to super.toString.
     */
    val kind: Int
    var scheme: String? = null
    var host: String? = null
    var port: Int = 0

    constructor() {
        kind = 0
    }

    public override fun a(): Int {
        return port
    }

    public override fun b(): String? {
        return host
    }

    public override fun c(): String? {
        return scheme
    }

    public override fun toString(): String {
        when (kind) {
            0 -> {
                val builder = StringBuilder()
                builder.append(scheme)
                builder.append("://")
                // Hosts containing ':' (IPv6 literals) are wrapped in brackets
                if (host!!.indexOf(':') != -1) {
                    builder.append('[')
                    builder.append(host)
                    builder.append(']')
                } else {
                    builder.append(host)
                }
                // Example: https with port -1 becomes 443, equals the default and is omitted; http
                // with port 8080 appends :8080.
                var effectivePort = port
                if (effectivePort == -1) {
                    effectivePort = if (scheme!! == "http") {
                        80
                    } else if (scheme == "https") {
                        443
                    } else {
                        -1
                    }
                }
                val defaultPort = if (scheme!! == "http") {
                    80
                } else if (scheme == "https") {
                    443
                } else {
                    -1
                }
                if (effectivePort != defaultPort) {
                    builder.append(':')
                    builder.append(effectivePort)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    public constructor(collectDomain: String, port: Int, path: String) {
        kind = 1
        this.scheme = collectDomain
        this.port = port
        this.host = path
    }
}
