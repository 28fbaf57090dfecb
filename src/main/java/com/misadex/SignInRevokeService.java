/*
 * Handles revoke and clear requests for the saved Google Sign-In account, and only callers whose
 * UID belongs to Google Play services may make them. Each entry point checks the caller first and
 * then works through Storage and a GoogleSignInClient.
 */
package com.misadex;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.util.UidVerifier;

public final class SignInRevokeService extends RevocationServiceStub {
  public final Context context;

  public SignInRevokeService(Context context) {
    this.context = context;
  }

  public final void checkGooglePlayCaller() {
    // Uses the UID of the binder call currently being handled, so the check only means something
    // inside an incoming IPC.
    if (UidVerifier.isGooglePlayServicesUid(context, Binder.getCallingUid())) {
      return;
    } else {
      int uid = Binder.getCallingUid();
      // The initial capacity of 52 only presizes the buffer; a longer message still fits.
      StringBuilder sb = new StringBuilder(52);
      sb.append("Calling UID ");
      sb.append(uid);
      sb.append(" is not Google Play services.");
      throw new SecurityException(sb.toString());
    }
  }

  @Override
  public final void revokeAccess() {
    checkGooglePlayCaller();
    Storage accountManager = Storage.getInstance(context);
    GoogleSignInAccount account = accountManager.getSavedDefaultGoogleSignInAccount();
    // Falls back to default sign-in options when nothing is saved, so a client can still be built.
    GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_SIGN_IN;
    if (account != null) {
      options = accountManager.getSavedDefaultGoogleSignInOptions();
    }
    GoogleSignInClient client = GoogleSignIn.getClient(context, options);
    // A saved account has its access revoked; with no saved account, the client only signs out.
    if (account != null) {
      client.revokeAccess();
    } else {
      client.signOut();
    }
  }

  @Override
  public final void clearAccount() {
    checkGooglePlayCaller();
    // Clears the saved sign-in data only after the caller check passes.
    Storage.getInstance(context).clear();
  }
}
