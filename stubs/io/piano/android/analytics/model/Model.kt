// Stand-in for Piano Analytics' model classes (see ../PianoAnalytics.kt).
package io.piano.android.analytics.model

/** A property key: lower-case letters, digits and '_' (and '.'/':' inside), not starting with m_ or visitor_. */
class PropertyName(val key: String) {
    init {
        require(key.matches(Regex("^[a-z][a-z0-9_:.]*$")) && !key.startsWith("m_") && !key.startsWith("visitor_")) {
            "Property name can contain only `a-z`, `0-9`, `_`, must begin with `a-z` and must not begin with m_ or visitor_"
        }
    }

    override fun equals(other: Any?) = other is PropertyName && other.key == key
    override fun hashCode() = key.hashCode()
    override fun toString() = key
}

class Property(val name: PropertyName, val value: Any, val forceType: Type? = null) {
    enum class Type { STRING, INTEGER, FLOAT, BOOLEAN, DATE }

    override fun equals(other: Any?) = other is Property && other.name == name && other.value == value && other.forceType == forceType
    override fun hashCode() = name.hashCode() * 31 + value.hashCode()
    override fun toString() = "$name=$value"
}

class Event(val name: String, val properties: Set<Property>) {
    init {
        check(name.isNotBlank()) { "Event name should be filled" }
    }

    override fun toString() = "$name$properties"
}

enum class PrivacyMode { OPTIN, OPTOUT, EXEMPT, NO_CONSENT, NO_STORAGE }

enum class VisitorIDType { UUID, ADVERTISING_ID, CUSTOM }

enum class OfflineStorageMode { ALWAYS, REQUIRED, NEVER }

enum class VisitorStorageMode { FIXED, RELATIVE }
