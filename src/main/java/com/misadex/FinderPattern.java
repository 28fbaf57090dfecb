package com.misadex;

import com.google.zxing.ResultPoint;

/**
 * A detected pattern center together with its estimated module size.
 */
public final class FinderPattern extends ResultPoint {

  public final float estimatedModuleSize;

  public FinderPattern(float posX, float posY, float estimatedModuleSize) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
  }

  /**
   * Determines if this pattern is within moduleSize of the stated position
   * and has nearly the same module size.
   */
  public boolean isNearCenterOf(float moduleSize, float ypos, float xpos) {
    // Arguments come y before x. The box is plus or minus moduleSize on each axis. For example,
    // moduleSize 4 with a center at (10,10) accepts 6 to 14 on both axes.
    if (Math.abs(ypos - getY()) <= moduleSize && Math.abs(xpos - getX()) <= moduleSize) {
      float moduleDiff = Math.abs(moduleSize - estimatedModuleSize);
      // Stored size 3: moduleSize 6 passes (difference 3), while 7 fails (difference 4 exceeds
      // both 1 and 3).
      return moduleDiff <= 1.0f || moduleDiff <= estimatedModuleSize; // same size basically
    }
    return false; // out of box
  }

  /**
   * Averages this pattern's position and module size with a new estimate.
   */
  public FinderPattern combineWith(float ypos, float xpos, float newModuleSize) {
    float combinedX = (getX() + xpos) / 2.0f;
    float combinedY = (getY() + ypos) / 2.0f;
    // A plain average; for example, stored 3 and new 5 give 4.
    float combinedModuleSize = (estimatedModuleSize + newModuleSize) / 2.0f;
    return new FinderPattern(combinedX, combinedY, combinedModuleSize);
  }

}
