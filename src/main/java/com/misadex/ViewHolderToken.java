package com.misadex;

/** Marker argument of TrackItemViewHolder's constructor; it carries nothing. */
public final class ViewHolderToken {
}
