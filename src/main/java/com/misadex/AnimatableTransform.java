/*
 * Holds nine optional animatable transform properties as final, nullable fields that the
 * constructor sets once and matching getters return. It implements ContentModel but produces no
 * drawable content of its own. createAnimation instead passes the whole object to a new
 * TransformKeyframeAnimation. Code that reads any getter must handle null, because the no-argument
 * constructor leaves every property absent.
 */
package com.misadex;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class AnimatableTransform implements ContentModel {
    @Nullable
    public final AnimatablePathValue anchorPoint;
    @Nullable
    public final AnimatableValue<PointF, PointF> position;
    @Nullable
    public final AnimatableScaleValue scale;
    @Nullable
    public final AnimatableFloatValue rotation;
    @Nullable
    public final AnimatableIntegerValue opacity;
    @Nullable
    public final AnimatableFloatValue startOpacity;
    @Nullable
    public final AnimatableFloatValue endOpacity;

    @Nullable
    public final AnimatableFloatValue skew;
    @Nullable
    public final AnimatableFloatValue skewAngle;

    public AnimatableTransform() {
        // Passes null for all nine arguments, so every getter on the result returns null.
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Stores each argument as given, with no checks or defaults, so any property may stay null.
     */
    public AnimatableTransform(@Nullable AnimatablePathValue anchorPoint,
                               @Nullable AnimatableValue<PointF, PointF> position,
                               @Nullable AnimatableScaleValue scale,
                               @Nullable AnimatableFloatValue rotation,
                               @Nullable AnimatableIntegerValue opacity,
                               @Nullable AnimatableFloatValue startOpacity,
                               @Nullable AnimatableFloatValue endOpacity,
                               @Nullable AnimatableFloatValue skew,
                               @Nullable AnimatableFloatValue skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    @Nullable
    public AnimatablePathValue getAnchorPoint() {
        return anchorPoint;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public AnimatableScaleValue getScale() {
        return scale;
    }

    @Nullable
    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    @Nullable
    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }

    @Nullable
    public AnimatableFloatValue getSkew() {
        return skew;
    }

    @Nullable
    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    /**
     * Always returns null, so a caller that calls toContent on a ContentModel must allow for no
     * Content coming back for a transform.
     */
    @Nullable
    @Override
    public Content toContent(AnimatedDrawable drawable, BaseLayer layer) {
        return null;
    }

    /**
     * Builds a new TransformKeyframeAnimation over this object on each call; nothing is cached
     * here, so two calls yield two separate animations.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }
}
