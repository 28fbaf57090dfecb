/*
 * Immutable width and height pair with transposing, aspect-preserving scaling to fit inside or to
 * fill a target, ordering by pixel area, and value equality.
 */
package com.misadex;

import androidx.annotation.NonNull;

public class Size2 implements Comparable<Size2> {

    public final int width, height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size2 transpose() {
        return new Size2(height, width);
    }


    /**
     * Compares aspect ratios by cross-multiplying; the wider side is pinned to the target. For
     * example, 400x200 into 100x100 gives r1 = 40000 and r2 = 20000, so the result is 100x50.
     * Width and height must be non-zero for the divisions, and results are truncated.
     */
    public Size2 scaleToFit(Size2 target) {
        int r1 = width * target.height;
        int r2 = target.width * height;
        if (r1 >= r2) {
            return new Size2(target.width, height * target.width / width);
        }
        return new Size2(width * target.height / height, target.height);
    }

    /**
     * The opposite choice to scaleToFit, so the target is covered: 400x200 into 100x100 takes the
     * second branch, giving 400*100/200 = 200, so 200x100.
     */
    public Size2 scaleToFill(Size2 target) {
        int r1 = width * target.height;
        int r2 = target.width * height;
        if (r1 <= r2) {
            return new Size2(target.width, height * target.width / width);
        }
        return new Size2(width * target.height / height, target.height);
    }


    /**
     * Orders by area only, so 2x3 and 3x2 compare as 0 even though equals is false.
     */
    @Override
    public int compareTo(@NonNull Size2 other) {
        final int pixels = this.height * this.width;
        final int reference = other.height * other.width;
        if (reference < pixels) {
            return 1;
        } else if (reference > pixels) {
            return -1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return width + "" + height;
    }

    @Override
    public boolean equals(Object aspectRatio) {
        if (this == aspectRatio)
            return true;
        if (aspectRatio == null || getClass() != aspectRatio.getClass())
            return false;
        Size2 size = (Size2) aspectRatio;
        return width == size.width && height == size.height;
    }

    /**
     * Combines width and height with the usual 31 multiplier, which matches equals.
     */
    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        return result;
    }

}
