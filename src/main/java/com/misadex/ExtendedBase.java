/*
 * Non-abstract subclass of BaseDataStore that adds nothing.
 */
package com.misadex;

public class ExtendedBase extends BaseDataStore {
}
