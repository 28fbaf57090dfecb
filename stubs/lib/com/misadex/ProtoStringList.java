// Stand-in for protobuf-lite's LazyStringList as the renamed runtime copy uses it (the served
// protobuf-javalite's interface asks for ByteString and byte[] members the copies don't have): only the
// members the copies call.
package com.misadex;

import java.util.List;

public interface ProtoStringList extends List {
    Object getRaw(int index);

    List getUnderlyingElements();

    ProtoStringList getUnmodifiableView();
}
