// Stand-in for protobuf-lite's MessageInfoFactory (package-private in the served protobuf-javalite) as the
// renamed runtime copy uses it.
package com.misadex;

public interface MessageInfoFactory {
    boolean isSupported(Class<?> messageType);

    MessageInfo messageInfoFor(Class<?> messageType);
}
