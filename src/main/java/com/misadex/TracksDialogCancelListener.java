/*
 * A dialog button listener tied to a TracksChooserDialogFragment. On any click it gets an object
 * through OooO0o for the fragment. If that object is not null, it calls cancel() on it and then
 * calls OooO0oO with null for the same fragment.
 */
package com.misadex;

import android.content.DialogInterface;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

public final class TracksDialogCancelListener implements DialogInterface.OnClickListener {
   public final TracksChooserDialogFragment fragment;

   public TracksDialogCancelListener(TracksChooserDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The null check keeps cancel() from being called on a null result; the which argument plays
      // no part.
      if (TracksChooserDialogFragment.OooO0o(this.fragment) != null) {
         TracksChooserDialogFragment.OooO0o(this.fragment).cancel();
         TracksChooserDialogFragment.OooO0oO(this.fragment, null);
      }

   }
}
