/*
 * Keyframe animation with no keyframes whose value comes entirely from its value callback, which
 * receives the stored value as both start and end plus the current progress.
 */
package com.misadex;

import androidx.annotation.Nullable;

import java.util.Collections;

public class ValueCallbackAnimation<K, A> extends KeyframeAnimation<K, A> {

    public final A value;

    public ValueCallbackAnimation(ValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public ValueCallbackAnimation(ValueCallback<A> valueCallback, @Nullable final A value) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }

    @Override
    public void setProgress(float progress) {
        // Stores progress directly, because with no keyframes the base class has nothing to
        // locate.
        this.progress = progress;
    }

    @Override
    public float getEndProgress() {
        return 1f;
    }

    @Override
    public void onValueChanged() {
        // Notifies only while a callback is set.
        if (valueCallback != null) {
            super.onValueChanged();
        }
    }

    @Override
    public A getCurrentValue() {
        // Both frame arguments are 0 and progress is passed three times, so the result depends
        // only on the callback, the stored value and progress.
        return valueCallback.getValueInternal(0f, 0f, value, value, getProgress(),
                getProgress(), getProgress());
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getCurrentValue();
    }
}
