/*
 * Builds a sign-in client and chooses, through getAvailability, which sign-in and sign-out routes
 * to use. getAvailability works out a code once and caches it in a static field that every
 * instance shares. Codes: 1 means not yet computed, 2 is the default route, 3 uses the fallback
 * module, and 4 means the Play Services check passed. getSignInIntent, signOut and revokeAccess
 * each read that code before calling SignInUtils.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.dynamite.DynamiteModule;

public class AccountSignInClient extends GoogleApi<GoogleSignInOptions> {
  public static final SignInLogger LOGGER;
  /**
   * Starts at 1, meaning unknown; after the first getAvailability call it holds 2, 3 or 4 for all
   * instances.
   */
  public static int cachedAvailability = 1;

  public AccountSignInClient(@NonNull Context context, GoogleSignInOptions googleSignInOptions) {
    super(context, AuthApi.GOOGLE_SIGN_IN_API, googleSignInOptions, new ClientConfig());
  }

  public AccountSignInClient(@NonNull Activity activity, GoogleSignInOptions googleSignInOptions) {
    super(activity, AuthApi.GOOGLE_SIGN_IN_API, googleSignInOptions, new ClientConfig());
  }

  @NonNull
  public Intent getSignInIntent() {
    Context context = getContext();
    // Shifts the code down by one: availability 3 gives case 2 (full intent), 4 gives case 3
    // (silent intent), and 2 falls to the default intent.
    switch (getAvailability() - 1) {
      case 2:
        return SignInUtils.getFullSignInIntent(context, getOptions());
      case 3:
        return SignInUtils.getSilentSignInIntent(context, getOptions());
      default:
        return SignInUtils.getDefaultSignInIntent(context, getOptions());
    }
  }

  @NonNull
  public AsyncResult<Void> signOut() {
    // The boolean is true only for availability 3, the fallback-module case.
    return ResultConverter.toTask(SignInUtils.signOutImpl(getClientCallbacks(), getContext(), 
    getAvailability() == 3));
  }

  @NonNull
  public AsyncResult<Void> revokeAccess() {
    return ResultConverter.toTask(SignInUtils.revokeAccessImpl(getClientCallbacks(), getContext(), 
    getAvailability() == 3));
  }

  public final synchronized int getAvailability() {
    int availability = cachedAvailability;
    // Only the first call runs the checks; later calls return the cached code.
    if (availability == 1) {
      Context context = getContext();
      PlayServicesAvailability playServices = PlayServicesAvailability.getInstance();
      int status = playServices.checkAvailability(context, 12451000);
      // A status of 0 from checkAvailability selects code 4.
      if (status == 0) {
        cachedAvailability = 4;
        availability = 4;
      } else if (playServices.getResolutionIntent(context, status, null) == null && DynamiteModule.OooO00o(
              context,
              "com.google.android.gms.auth.api.fallback")
          != 0) {
        cachedAvailability = 3;
        availability = 3;
      } else {
        cachedAvailability = 2;
        availability = 2;
      }
    }
    return availability;
  }

  static {
    LOGGER = new SignInLogger(null);
  }
}
