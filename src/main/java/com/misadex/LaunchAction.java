/*
 * Abstract base whose subclasses define what launchIntent() starts.
 */
package com.misadex;

public abstract class LaunchAction {
    public abstract void launchIntent();
}
