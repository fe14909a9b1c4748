package player;

/** Builder of a PlayerConfig: set the values, then build() hands out a copy-free config. */
public class NotificationConfig extends PlayerConfig {
    public PlayerConfig build() {
        return this;
    }
}
