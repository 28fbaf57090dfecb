// Stand-in for the writer of the renamed protobuf-lite runtime copy (the served protobuf-javalite keeps
// its Writer internal): the type the message schemas write to; nothing in the tree calls a member of it.
package com.misadex;

public interface MessageWriter {
}
