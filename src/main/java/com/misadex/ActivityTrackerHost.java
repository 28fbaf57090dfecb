package com.misadex;

public class ActivityTrackerHost {
    public ActivityListener listener;
}
