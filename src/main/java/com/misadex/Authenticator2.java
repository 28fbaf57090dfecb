/*
 * Contract for authorizing a string against a Named object and exposing a Principal.
 */
package com.misadex;

import java.security.Principal;

public interface Authenticator2 {
    Principal getPrincipal();

    boolean authorize(String str, Named named);

    interface Named {
        String getName();
    }
}
