// Stand-in for the package-private base class of Guava's Objects (Equality extends it); it has no members.
package com.misadex;

public abstract class ObjectsBase {
}
