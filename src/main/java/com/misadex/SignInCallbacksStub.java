/*
 * Implements Policy without declaring any members of its own.
 */
package com.misadex;

public final class SignInCallbacksStub implements Policy {
}
