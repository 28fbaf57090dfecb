/*
 * Empty class with no members; builder constructors accept it and ignore it.
 */
package com.misadex;

public final class EmptyHolder {
}
