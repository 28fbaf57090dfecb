/*
 * Mutable pair of horizontal and vertical scale factors, with getters, a joint setter, an exact
 * comparison and a text form.
 */
package com.misadex;

public class ScaleFactor {

    public float scaleX, scaleY;

    public ScaleFactor(float scaleX, float scaleY) {

        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public ScaleFactor() {
        // The no-argument form is the identity scale 1 × 1.
        this(1.0f, 1.0f);
    }

    /**
     * @return the scaleX
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * @return the scaleY
     */
    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float setX, float setY) {
        scaleX = setX;
        scaleY = setY;
    }

    public boolean isScaleEqualTo(float setX, float setY) {
        // Uses exact float equality, so 0.1f + 0.2f will not match 0.3f.
        return ((scaleX == setX) && (scaleY == setY));
    }

    @Override
    public String toString() {

        // Gives text such as "1.5x2.0", taken from Float's default formatting.
        return getScaleX() + "x" + getScaleY();

    }
}
