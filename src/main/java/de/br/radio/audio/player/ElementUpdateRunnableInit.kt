package de.br.radio.audio.player

/**
 * Runnable that refreshes the current element and schedules itself again
 */
private val elementUpdateRunnable = lazy {
    ElementRefreshRunnable()
}

private class ElementRefreshRunnable : Runnable {
    override fun run() {
        // updateElement may change savedPosition, so it is captured first and put back afterwards.
        val savedPosition = PlayerManager.savedPosition

        PlayerManager.updateElement(PlayerManager.currentPosition)
        PlayerManager.savedPosition = savedPosition
        // Clearing pending posts first keeps at most one scheduled run on this handler.
        elementUpdateHandler.value.removeCallbacks(elementUpdateRunnable.value)
        //use 2 second delay
        elementUpdateHandler.value.postDelayed(elementUpdateRunnable.value, 2000)
        PlayerManager.restorePlayback()
    }

}
