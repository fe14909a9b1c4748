/*
 * Carries the settings of a rating dialog (dialog type, star defaults, display texts, response
 * dialog switch and its texts) and passes them between components either as a Java Serializable or
 * as an Android Parcelable. writeToParcel flattens the fields into the parcel, and the secondary
 * constructor and the CREATOR companion each rebuild an instance by reading them back. Booleans
 * travel as one byte, the star settings as floats and dialogType as its enum constant name, so a
 * null dialogType is written as a null string.
 */
package de.br.br24.rating

import android.os.Parcel
import android.os.Parcelable
import rating.RatingClickListener
import java.io.Serializable

/**
 * The secondary constructor and CREATOR read fields in exactly the order writeToParcel writes
 * them. A new field must go at the same position in all three. The clickListener is never
 * parceled, so it comes back null.
 */
class AppRating() : Serializable, Parcelable {
    var dialogType: AppRatingDialogType? = null
    /**
     * Both star settings start at 4, and in the parcel they come after all the texts, just before
     * dialogType.
     */
    var defaultSelectedStars: Float = 4f
    var minSelectedNumForPositiveRating: Float = 4f
    private var clickListener: RatingClickListener? = null
    private var isDebug: Boolean = false
    var titleText: String? = null
    var infoText: String? = null
    var thumbUpAltText: String? = null
    var thumbDownAltText: String? = null
    var ratingPositiveButtonText: String? = null
    var ratingNegativeButtonText: String? = null
    var responsePositiveButtonText: String? = null
    var responseNegativeButtonText: String? = null
    var showResponseDialog: Boolean = false
    var positiveRatingResponseTitleText: String? = null
    var positiveRatingResponseInfoText: String? = null
    var negativeRatingResponseTitleText: String? = null
    var negativeRatingResponseInfoText: String? = null

    constructor(parcel: Parcel) : this() {
        // Any nonzero byte reads as true, and writeToParcel only writes 1 or 0, so the flag
        // survives the round trip; showResponseDialog is read the same way.
        isDebug = parcel.readByte() != 0.toByte()
        titleText = parcel.readString()
        infoText = parcel.readString()
        thumbUpAltText = parcel.readString()
        thumbDownAltText = parcel.readString()
        ratingPositiveButtonText = parcel.readString()
        ratingNegativeButtonText = parcel.readString()
        responsePositiveButtonText = parcel.readString()
        responseNegativeButtonText = parcel.readString()
        showResponseDialog = parcel.readByte() != 0.toByte()
        positiveRatingResponseTitleText = parcel.readString()
        positiveRatingResponseInfoText = parcel.readString()
        negativeRatingResponseTitleText = parcel.readString()
        negativeRatingResponseInfoText = parcel.readString()
        defaultSelectedStars = parcel.readFloat()
        minSelectedNumForPositiveRating = parcel.readFloat()
        // A null string, written when dialogType was null, stays null. A non-null name goes
        // through valueOf, which throws IllegalArgumentException if no AppRatingDialogType
        // constant has that name, for instance when a constant was renamed between writing and
        // reading.
        dialogType = parcel.readString()?.let { AppRatingDialogType.valueOf(it) }
    }

    fun getClickListener(): RatingClickListener? {
        return clickListener
    }

    fun setClickListener(clickListener: RatingClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * isDebug has no getter here, so outside this class its value appears only as the first byte
     * written to a parcel.
     */
    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeByte(if (isDebug) 1 else 0)
            writeString(titleText)
            writeString(infoText)
            writeString(thumbUpAltText)
            writeString(thumbDownAltText)
            writeString(ratingPositiveButtonText)
            writeString(ratingNegativeButtonText)
            writeString(responsePositiveButtonText)
            writeString(responseNegativeButtonText)
            writeByte(if (showResponseDialog) 1 else 0)
            writeString(positiveRatingResponseTitleText)
            writeString(positiveRatingResponseInfoText)
            writeString(negativeRatingResponseTitleText)
            writeString(negativeRatingResponseInfoText)
            writeFloat(defaultSelectedStars)
            writeFloat(minSelectedNumForPositiveRating)
            writeString(dialogType?.name)
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors, which matches the strings, bytes and
     * floats written above.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the Parcelable.Creator through this companion named CREATOR.
     * createFromParcel reads the same sequence as the secondary constructor but builds on the
     * no-arg constructor, so the two must be changed together.
     */
    companion object CREATOR : Parcelable.Creator<AppRating> {
        override fun createFromParcel(parcel: Parcel): AppRating {
            return  AppRating().apply {
                isDebug = parcel.readByte() != 0.toByte()
                titleText = parcel.readString()
                infoText = parcel.readString()
                thumbUpAltText = parcel.readString()
                thumbDownAltText = parcel.readString()
                ratingPositiveButtonText = parcel.readString()
                ratingNegativeButtonText = parcel.readString()
                responsePositiveButtonText = parcel.readString()
                responseNegativeButtonText = parcel.readString()
                showResponseDialog = parcel.readByte() != 0.toByte()
                positiveRatingResponseTitleText = parcel.readString()
                positiveRatingResponseInfoText = parcel.readString()
                negativeRatingResponseTitleText = parcel.readString()
                negativeRatingResponseInfoText = parcel.readString()
                defaultSelectedStars = parcel.readFloat()
                minSelectedNumForPositiveRating = parcel.readFloat()
                dialogType = parcel.readString()?.let { AppRatingDialogType.valueOf(it) }
            }
        }

        override fun newArray(size: Int): Array<AppRating?> {
            // Returns a typed array of nulls for the framework to fill when it unparcels arrays of
            // AppRating.
            return arrayOfNulls(size)
        }
    }

}
