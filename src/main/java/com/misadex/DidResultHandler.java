/*
 * Subclass of ServiceListener that adds nothing; it only gives another type.
 */
package com.misadex;

public class DidResultHandler extends ServiceListener {
}
