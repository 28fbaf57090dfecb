// Stand-in for protobuf-lite's MessageLiteOrBuilder as the renamed runtime copy uses it (the type its
// messages and builders carry); the served protobuf-javalite's interface asks for members the copies
// don't have. Nothing in the tree calls a member of it.
package com.misadex;

public interface MessageLiteOrBuilder {
}
