package com.misadex;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Marker subtype of RefreshHeader; it adds no methods of its own.
 */
public interface ExtendedListener extends RefreshHeader {
}
