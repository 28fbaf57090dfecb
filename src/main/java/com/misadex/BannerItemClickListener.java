package com.misadex;

/**
 * Told which page of a banner was tapped.
 */
public interface BannerItemClickListener {
    void onItemClick(int position);
}
