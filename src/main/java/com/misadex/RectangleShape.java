/*
 * Fixed description of a rectangle: a name, an animatable position and size, and reversed and
 * hidden flags. It becomes drawable content by building a RectangleContent for a given drawable
 * and layer.
 */
package com.misadex;

import android.graphics.PointF;

public class RectangleShape implements ContentModel {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatablePointValue size;
    public final boolean isReversed;
    public final boolean hidden;

    public RectangleShape(String name, AnimatableValue<PointF, PointF> position, AnimatablePointValue size,
                          boolean isReversed, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.isReversed = isReversed;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(AnimatedDrawable drawable, BaseLayer layer) {
        // Builds a new RectangleContent on each call, passing this shape as its source model
        // together with the drawable and layer.
        return new RectangleContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatablePointValue getSize() {
        return size;
    }

    public boolean isReversed() {
        return isReversed;
    }

    public boolean isHidden() {
        return hidden;
    }
}
