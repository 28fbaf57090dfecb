/*
 * Click listener that hands the clicked view to its UIMediaController's openExpandedActivity, so
 * the controller decides what the click opens.
 */
package com.misadex;

import android.view.View;

public final class ClickForwarder2 implements View.OnClickListener {
   public final UIMediaController owner;

   public ClickForwarder2(UIMediaController owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.openExpandedActivity(view);
   }
}
