package com.misadex;

/**
 * Policy implementation declaring no members, shared by no instance field.
 */
public final class NoopPolicy implements Policy {

}
