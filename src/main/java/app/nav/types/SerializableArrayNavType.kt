/*
 * Puts and reads arrays of one Serializable element type in a Bundle. Init validates the element
 * type and resolves its array class, which write checks use and which alone decides equality and
 * hash; string defaults are refused.
 */
package app.nav.types

import android.os.Bundle
import java.io.Serializable

public class SerializableArrayNavType(elementType: Class<*>) : G_2<Array<Serializable>?>(true) {
    public val arrayType: Class<*>

    init {
        require(Serializable::class.java.isAssignableFrom(elementType)) {
            "$elementType does not implement Serializable."
        }
        arrayType = try {
            // Builds the JVM array class name, so java.lang.String gives [Ljava.lang.String;.
            Class.forName("[L${elementType.name};")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
    }

    override fun a(bundle: Bundle, key: String) = bundle[key] as Array<Serializable>?

    override fun b() = arrayType.name

    override fun d(value: String) = throw UnsupportedOperationException("Arrays don't support default values.")

    override fun e(bundle: Bundle, key: String, value: Array<Serializable>?) {
        arrayType.cast(value)
        // The whole array is stored as one Serializable value.
        bundle.putSerializable(key, value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SerializableArrayNavType
        return arrayType == other.arrayType
    }

    override fun hashCode() = arrayType.hashCode()
}
