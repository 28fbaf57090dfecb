// Stand-in for the lite schema of the renamed protobuf-lite runtime copy (the served protobuf-javalite
// keeps its schemas package-private); nothing in the tree calls a member of it.
package com.misadex;

public class LiteSchema extends ProtoSchema {
}
