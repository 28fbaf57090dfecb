// Stand-in for the synthetic access class of protobuf-lite's CodedInputStream (the empty class javac
// adds so a nested class's private constructor can be called), which the first commit lacks; the
// tree's ByteArrayCodedReader (the array decoder) takes it as its last constructor argument.
package com.misadex;

public final class Placeholder5 {
}
