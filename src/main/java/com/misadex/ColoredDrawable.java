/*
 * Abstract drawable base holding one anti-aliased fill Paint; the color, alpha and color-filter
 * setters change that paint directly.
 */
package com.misadex;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public abstract class ColoredDrawable extends Drawable {
   public Paint paint;

   public ColoredDrawable() {
      paint = new Paint();
      paint.setStyle(Paint.Style.FILL);
      paint.setAntiAlias(true);
      paint.setColor(-5592406);
   }

   public void setColor(int color) {
      paint.setColor(color);
   }

   @Override
   public void setAlpha(int alpha) {
      paint.setAlpha(alpha);
   }

   @Override
   public void setColorFilter(ColorFilter cf) {
      paint.setColorFilter(cf);
   }

   @Override
   public int getOpacity() {
      // -3 is the platform's PixelFormat.TRANSLUCENT, so callers treat this drawable as partly
      // transparent.
      return -3;
   }
}
