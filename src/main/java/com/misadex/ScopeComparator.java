/*
 * Orders Scope objects by their scope URI strings in natural String order; for example, a URI
 * starting with "a" sorts before one starting with "b". Passing anything that is not a Scope
 * throws ClassCastException.
 */
package com.misadex;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
  public static final ScopeComparator INSTANCE = new ScopeComparator();

  @Override
  public final int compare(Object first, Object second) {
    Scope scope = (Scope) first;
    Scope scope2 = (Scope) second;
    Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
    return scope.getScopeUri().compareTo(scope2.getScopeUri());
  }
}
