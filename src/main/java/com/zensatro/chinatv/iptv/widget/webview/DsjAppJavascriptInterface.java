package com.zensatro.chinatv.iptv.widget.webview;

/**
 * The web pages' "nativeListener" bridge object. The pages this app opens call none of its
 * methods; the page-facing calls (share, user info) are on WebActivity's "android" bridge.
 */
public class DsjAppJavascriptInterface {
}
