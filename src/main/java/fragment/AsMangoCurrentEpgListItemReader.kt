package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

// Reads one item of the current EPG list.
internal object AsMangoCurrentEpgListItemReader : (Any) -> CurrentEpg {
    override fun invoke(element: Any): CurrentEpg {
        return (element as ListItemReader).run {
            // Each list element is read with AsMangoCurrentEpgReader; null elements never reach
            // this reader and stay null in the list.
            readObject(AsMangoCurrentEpgReader)
        }
    }
}
