package com.misadex;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ShapeRenderer extends Renderable {

    void drawOn(Canvas c, Matrix m, int theNumberOfItems);

    void drawBounds(RectF r, Matrix m, boolean set);
}
