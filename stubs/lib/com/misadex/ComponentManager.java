// Stand-in for the component manager that ComponentFactory is given, which the first commit lacks;
// nothing in the tree calls a member of it.
package com.misadex;

public interface ComponentManager {
}
