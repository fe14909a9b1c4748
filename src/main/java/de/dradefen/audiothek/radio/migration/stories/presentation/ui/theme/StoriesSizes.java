/*
 * An immutable set of the stories UI's size values with value-style equality. equals compares the
 * fields in declaration order, hashCode folds them into one number with multiplier 31, and
 * toString prints each field by name. cornerRadius is handled as a plain float, while the other
 * seven sizes go through DensityUtils for both comparison and formatting.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme;

import density.DensityUtils;

import util.StringUtils;

public final class StoriesSizes {
    public StoriesSizes() {
        // These are fixed defaults. The integer literals widen to float, so iconSize holds 32.0.
        this.cornerRadius = 48.0F;
        this.iconSize = 32;
        this.progressBarHeight = 8;
        this.loadingSpinner = 58;
        this.backgroundBlur = 5;
        this.buttonHeight = 90;
        this.errorIcon = 64;
        this.spinnerIcon = 24;
    }

    public final float cornerRadius;
    public final float iconSize;
    public final float progressBarHeight;
    public final float loadingSpinner;
    public final float backgroundBlur;
    public final float buttonHeight;
    public final float errorIcon;
    public final float spinnerIcon;

    @Override
    public final int hashCode() {
        // Seeds the hash with cornerRadius's bit pattern times 31. The next six fields are folded
        // in through combineHash with the same multiplier.
        int result = Float.floatToIntBits(this.cornerRadius) * 31;
        result = StringUtils.combineHash(result, this.iconSize, 31);
        result = StringUtils.combineHash(result, this.progressBarHeight, 31);
        result = StringUtils.combineHash(result, this.loadingSpinner, 31);
        result = StringUtils.combineHash(result, this.backgroundBlur, 31);
        result = StringUtils.combineHash(result, this.buttonHeight, 31);
        result = StringUtils.combineHash(result, this.errorIcon, 31);

        // The last field's bits are added without a further multiply.
        return Float.floatToIntBits(this.spinnerIcon) + result;
    }

    @Override
    public final boolean equals(Object other) {
        // An identity match returns at once, skipping all eight comparisons.
        if (this == other) return true;

        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof StoriesSizes)) return false;

        final StoriesSizes sizes = (StoriesSizes) other;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // floatToIntBits in hashCode. Equal objects therefore hash alike for this field.
        if (Float.compare(this.cornerRadius, sizes.cornerRadius) != 0) return false;

        // Each remaining size is checked through DensityUtils.areEqual, and the method returns
        // false at the first difference.
        if (!DensityUtils.areEqual(this.iconSize, sizes.iconSize)) return false;

        if (!DensityUtils.areEqual(this.progressBarHeight, sizes.progressBarHeight)) return false;

        if (!DensityUtils.areEqual(this.loadingSpinner, sizes.loadingSpinner)) return false;
        if (!DensityUtils.areEqual(this.backgroundBlur, sizes.backgroundBlur)) return false;
        if (!DensityUtils.areEqual(this.buttonHeight, sizes.buttonHeight)) return false;
        if (!DensityUtils.areEqual(this.errorIcon, sizes.errorIcon)) return false;
        if (!DensityUtils.areEqual(this.spinnerIcon, sizes.spinnerIcon)) return false;
        return true;
    }

    @Override
    public final String toString() {
        // The seven non-corner sizes are formatted by DensityUtils. cornerRadius is concatenated
        // as a raw float, for example 48.0.
        final String iconSizeText = DensityUtils.format(this.iconSize);

        final String progressBarHeightText = DensityUtils.format(this.progressBarHeight);

        final String loadingSpinnerText = DensityUtils.format(this.loadingSpinner);

        final String backgroundBlurText = DensityUtils.format(this.backgroundBlur);

        final String buttonHeightText = DensityUtils.format(this.buttonHeight);

        final String errorIconText = DensityUtils.format(this.errorIcon);

        final String spinnerIconText = DensityUtils.format(this.spinnerIcon);
        // The label reads Sizes, not StoriesSizes.
        return "Sizes(cornerRadius=" + this.cornerRadius + ", iconSize=" + iconSizeText + ", progressBarHeight=" + progressBarHeightText + ", loadingSpinner=" + loadingSpinnerText + ", backgroundBlur=" + backgroundBlurText + ", buttonHeight=" + buttonHeightText + ", errorIcon=" + errorIconText + ", spinnerIcon=" + spinnerIconText + ")";
    }

}
