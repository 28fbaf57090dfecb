/*
 * Declares two operations for an element: resolving a key path at a given depth into an
 * accumulator list, and registering a value callback, possibly null, for one property.
 */
package com.misadex;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathElement {
    void resolve(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback);
}
