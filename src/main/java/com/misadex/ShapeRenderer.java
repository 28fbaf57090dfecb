/*
 * Lottie Content that draws onto a canvas with a matrix and an int argument, and writes its bounds
 * into a RectF.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.animation.content.Content;

public interface ShapeRenderer extends Content {

    void drawOn(Canvas c, Matrix m, int theNumberOfItems);

    void drawBounds(RectF r, Matrix m, boolean set);
}
