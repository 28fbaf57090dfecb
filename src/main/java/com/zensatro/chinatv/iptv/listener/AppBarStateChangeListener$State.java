/*
 * Lists the three states, expanded, collapsed and idle, reported for an app bar.
 */
package com.zensatro.chinatv.iptv.listener;

public enum AppBarStateChangeListener$State {
  EXPANDED,
  COLLAPSED,
  IDLE
}
