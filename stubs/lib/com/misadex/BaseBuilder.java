// Stand-in for Guava's ImmutableCollection.Builder, whose constructor is package-private
// (ObjectArrayBuilder extends it); nothing of it is called.
package com.misadex;

public abstract class BaseBuilder {
}
