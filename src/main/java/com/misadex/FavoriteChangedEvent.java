package com.misadex;

/**
 * Posted when a live channel was added to or removed from the favourites, so the favourite rows
 * reload.
 */
public class FavoriteChangedEvent {
}
