package fragment

import com.apollographql.apollo.api.n_2
import type.CustomType

data class TrackingInfos2(
    val __typename: String,
    val pageVars: String?,
    val mediaVars: String?
) {
    /**
     * The printed name omits the "2", so the output looks like that of TrackingInfos.
     */
    override fun toString(): String =
        "TrackingInfos(__typename=${__typename}, pageVars=$pageVars, mediaVars=$mediaVars)"

    companion object {
        /**
         * pageVars and mediaVars are listed with CustomType.JSON but are held as plain String?
         * values.
         */
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.b("pageVars", "pageVars", null, true, CustomType.JSON),
            n_2.b("mediaVars", "mediaVars", null, true, CustomType.JSON)
        )
    }
}
