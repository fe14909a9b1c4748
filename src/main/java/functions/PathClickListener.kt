package functions

/** An action without arguments, run when its item is clicked. */
fun interface PathClickListener {
    operator fun invoke()
}
