// Stand-in for protobuf-lite's MessageInfo (package-private in the served protobuf-javalite) as the
// renamed runtime copy uses it: what a message's info tells the schema builder.
package com.misadex;

public interface MessageInfo {
    MessageLite getDefaultInstance();

    boolean isProto2();

    int getSyntax();
}
