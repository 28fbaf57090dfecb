package com.misadex;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Checks a view against the last touch point, unless a delegate predicate is set.
 */
public class TouchableViewChecker implements ViewPredicate {

  public ViewPredicate delegate;
  public PointF touchPoint;
  public boolean useDefaultBounds = true;

  @Override
  public boolean accepts(View view) {
    if (delegate != null) {
      return delegate.accepts(view);
    }
    return SmartUtil.canRefresh(view, touchPoint);
  }

  @Override
  public boolean rejects(View view) {
    if (delegate != null) {
      return delegate.rejects(view);
    }
    return SmartUtil.canLoadMore(view, touchPoint, useDefaultBounds);
  }

}
