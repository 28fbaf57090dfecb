// Stand-in for protobuf-lite's ByteString.ByteIterator as the renamed runtime copy uses it (the served
// protobuf-javalite's interface yields bytes, while the copy's ReadOnlyIterator hands out Objects from
// nextElement).
package com.misadex;

import java.util.Iterator;

public interface ElementIterator extends Iterator {
    Object nextElement();
}
