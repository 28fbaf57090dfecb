/*
 * Declares no members; all behaviour comes from AtomicWaiterHolder.
 */
package com.misadex;

public class BaseDataStore extends AtomicWaiterHolder {
}
