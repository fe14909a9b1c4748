/*
 * Parcelable holder for one slide's headline text, drawable resource id and description.
 * writeToParcel writes text, id and description in that order, and CREATOR reads them back in the
 * same order. A null string read back throws at the !! check.
 */
package de.br.radio.ui.intro

import android.os.Parcel
import android.os.Parcelable

data class IntroData(
    val text: String,
    val drawableId: Int,
    val description: String
) : Parcelable {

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
        val CREATOR: Parcelable.Creator<IntroData> = object : Parcelable.Creator<IntroData> {
            override fun createFromParcel(parcel: Parcel) = IntroData(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<IntroData>(size)
        }
    }
}
