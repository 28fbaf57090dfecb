// Stand-in for the component type that ComponentFactory produces, which the first commit lacks;
// nothing in the tree calls a member of it.
package com.misadex;

public interface Component {
}
