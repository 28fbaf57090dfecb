/*
 * Declares an empty, non-final class with no fields or methods.
 */
package com.misadex;

public class ReservedHolder2 {
}
