/*
 * A value class for the configByKey result that holds a required typename and a nullable value
 * read as a JSON custom scalar. RESPONSE_FIELDS declares these two fields in that order and marks
 * only value as optional. equals, hashCode and toString all use both fields.
 */
package de.br.radio.data.graphql.queries

import com.apollographql.apollo.api.ResponseField
import type.CustomType

class TackingConfig(
    val typename: String,
    val value: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TackingConfig) {
            return false
        }
        if (this.typename != other.typename) {
            return false
        }
        if (this.value != other.value) {
            return false
        }

        return true
    }

    /**
     * A null value contributes 0, so a typename hashing to 2 with no value gives 2*31 = 62.
     */
    override fun hashCode(): Int =
        typename.hashCode() * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String =
        "TackingConfig(__typename=${this.typename}, value=${this.value})"

    companion object {
        val RESPONSE_FIELDS: Array<ResponseField> =
            arrayOf(
                ResponseField.forString("__typename", "__typename", emptyMap(), false, listOf()),
                ResponseField.forCustomType("value", "value", emptyMap(), true, CustomType.JSON, listOf())
            )
    }
}
