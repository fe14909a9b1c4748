package fragment

import S2.a_2
import z6.k_2

object WebcamUrlReader : k_2 {
    override fun invoke(p1: Any): Any? {
        val reader = p1 as a_2
        val value = reader.b
        reader.c.e.g(value)
        // Null passes through unchanged; this reader performs no null check.
        return value as String?
    }
}
