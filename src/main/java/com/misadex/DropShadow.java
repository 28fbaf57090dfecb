/*
 * Bundles one animatable color and four animatable float values that together describe a drop
 * shadow. Final fields hold them, the constructor sets them once, and getters expose them. Nothing
 * here evaluates or checks the values, so null arguments are kept as given.
 */
package com.misadex;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class DropShadow {
    public final AnimatableColorValue color;
    public final AnimatableFloatValue opacity;
    public final AnimatableFloatValue direction;
    public final AnimatableFloatValue distance;
    public final AnimatableFloatValue radius;

    /**
     * Argument order is color, opacity, direction, distance, radius; the last four share one type,
     * so swapping them still compiles.
     */
    public DropShadow(AnimatableColorValue color, AnimatableFloatValue opacity, AnimatableFloatValue direction, AnimatableFloatValue distance, AnimatableFloatValue radius) {
        this.color = color;
        this.opacity = opacity;
        this.direction = direction;
        this.distance = distance;
        this.radius = radius;
    }

    public AnimatableColorValue getColor() {
        return color;
    }

    public AnimatableFloatValue getOpacity() {
        return opacity;
    }

    public AnimatableFloatValue getDirection() {
        return direction;
    }

    public AnimatableFloatValue getDistance() {
        return distance;
    }

    public AnimatableFloatValue getRadius() {
        return radius;
    }
}
