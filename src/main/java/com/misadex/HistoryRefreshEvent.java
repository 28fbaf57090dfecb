package com.misadex;

/**
 * Posted when the watch history changed, so the history lists (the Me tab's) reload it.
 */
public class HistoryRefreshEvent {
}
