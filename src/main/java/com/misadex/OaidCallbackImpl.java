/*
 * Concrete subclass of ServiceListener that adds no members of its own.
 */
package com.misadex;

public class OaidCallbackImpl extends ServiceListener {
}
