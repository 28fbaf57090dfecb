/*
 * A click listener that passes every click on its view to skipNext on the stored
 * UIMediaController, along with the clicked view.
 */
package com.misadex;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
   public final UIMediaController target;

   public ClickForwarder(UIMediaController controller) {
      this.target = controller;
   }

   @Override
   public final void onClick(View view) {
      this.target.skipNext(view);
   }
}
