package rating

/** Told which way the user answered the rating dialog: the stars given and whether they count as positive. */
fun interface RatingClickListener {
    fun onRatingClick(rating: Float, positive: Boolean)
}
