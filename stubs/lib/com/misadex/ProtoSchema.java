// Stand-in for the schema type of the renamed protobuf-lite runtime copy (the served protobuf-javalite
// keeps its schemas package-private); nothing in the tree calls a member of it.
package com.misadex;

public class ProtoSchema {
}
