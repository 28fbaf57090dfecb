// Stand-in for the base class of the renamed protobuf-lite runtime's object stack, which the first
// commit lacks; nothing in the tree calls a member of it.
package com.misadex;

public class StackBase {
}
