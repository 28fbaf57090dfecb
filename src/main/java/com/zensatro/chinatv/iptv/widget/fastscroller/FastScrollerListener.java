/*
 * An empty marker type with no methods.
 */
package com.zensatro.chinatv.iptv.widget.fastscroller;

public interface FastScrollerListener {
}
