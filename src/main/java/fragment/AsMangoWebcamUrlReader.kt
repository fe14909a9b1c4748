package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object AsMangoWebcamUrlReader : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val reader = p1 as ListItemReader
        val value = reader.readString()
        // Null items never reach this reader; readList keeps them as null for the caller.
        return value
    }
}
