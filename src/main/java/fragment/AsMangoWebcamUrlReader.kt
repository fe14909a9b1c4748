package fragment

import S2.a_2
import z6.k_2

object AsMangoWebcamUrlReader : k_2 {
    override fun invoke(p1: Any): Any? {
        val reader = p1 as a_2
        val value = reader.b
        reader.c.e.g(value)
        // The cast allows null; the caller decides whether null items are accepted.
        return value as String?
    }
}
