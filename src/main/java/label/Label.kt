package label

/**
 * A text value that is equal to another label when both hold the same string.
 */
class Label(val value: String) {

  /**
   * Only the string is compared, matching hashCode.
   */
  override fun equals(other: Any?): Boolean {
    return other is Label && value == other.value
  }

  override fun hashCode() = value.hashCode()

  override fun toString() = value

  companion object {

    @JvmStatic
    fun of(value: String) = Label(value)
  }
}
