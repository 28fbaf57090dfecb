package com.misadex;

public abstract class Countdown extends SessionHolder {

    public boolean enabled = true;

    /**
     * Whether this is enabled
     *
     * @return the enabled state
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Sets whether this is enabled
     *
     * @param enabled the enabled state
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void onElapsed(long elapsedMs);
}
