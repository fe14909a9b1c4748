package de.br.radio.ui.intro

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.l_2

data class IntroData(
    val text: String,
    val drawableId: Int,
    val description: String
) : Parcelable {

    /**
     * Writes text, drawableId and description in this order. A reader of this parcel must read the
     * fields in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(drawableId)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<IntroData> = l_2(18) as Parcelable.Creator<IntroData>
    }
}
