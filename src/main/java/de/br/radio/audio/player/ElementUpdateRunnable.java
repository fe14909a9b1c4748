/*
 * Wraps the static PlayerManager$elementUpdateRunnable$2.runUpdate() call as a Runnable; each run
 * calls it once.
 */
package de.br.radio.audio.player;

public final class ElementUpdateRunnable implements Runnable {

    @Override
    public final void run() {
        PlayerManager$elementUpdateRunnable$2.runUpdate();
    }
}
