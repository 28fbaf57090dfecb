package com.misadex;

/**
 * A {@code Transformer<T, U>} converts a {@code T} to a {@code U}.
 */
public interface Transformer<T, U> {

	/**
	 * Transforms a {@code T} to a {@code U}.
	 */
	U apply(T nativeRef);
}
