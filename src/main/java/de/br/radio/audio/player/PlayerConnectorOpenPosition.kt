package de.br.radio.audio.player

/**
 * Runs [finishAction] with `true` when invoked
 * @param finishAction lambda which should be executed after the player position has been opened
 */
internal class PlayerConnectorOpenPosition(private val finishAction: ((Boolean) -> Unit)?) : () -> Unit? {
    /**
     * Yields null when finishAction is null; otherwise it always passes true.
     */
    override fun invoke() = finishAction?.invoke(true)
}
