package app.ui.error;

/** The model of the empty-list card: the end of the shown period, in epoch milliseconds. */
public final class TimedState {
    public final long endMillis;

    public TimedState(long endMillis) {
        this.endMillis = endMillis;
    }
}
