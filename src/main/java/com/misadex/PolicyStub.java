/*
 * Final implementation of Policy with no members, state or behaviour.
 */
package com.misadex;

public final class PolicyStub implements Policy {}
