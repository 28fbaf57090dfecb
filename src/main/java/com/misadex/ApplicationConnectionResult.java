/*
 * Implements the Cast application-connection result as a plain holder. The constructor stores the
 * status, metadata, session id, application status text and launch flag in final fields, and each
 * getter returns the matching field.
 */
package com.misadex;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ApplicationConnectionResult implements Cast.ApplicationConnectionResult {
   public final Status status;
   public final ApplicationMetadata applicationMetadata;
   public final String sessionId;
   public final String applicationStatus;
   public final boolean wasLaunched;

   /**
    * No argument is checked, so a null status, metadata or string is stored and later returned by
    * its getter as null.
    */
   public ApplicationConnectionResult(Status status, ApplicationMetadata applicationMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
      this.status = status;
      this.applicationMetadata = applicationMetadata;
      this.sessionId = sessionId;
      this.applicationStatus = applicationStatus;
      this.wasLaunched = wasLaunched;
   }

   @Override
   public final ApplicationMetadata getApplicationMetadata() {
      return this.applicationMetadata;
   }

   @Override
   public final String getSessionId() {
      return this.sessionId;
   }

   @Override
   public final String getApplicationStatus() {
      return this.applicationStatus;
   }

   @Override
   public final boolean getWasLaunched() {
      return this.wasLaunched;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
