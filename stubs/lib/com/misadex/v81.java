// Stand-in for a repackaged library interface that the tree knows only by its obfuscated name
// (UnsupportedStub implements it); no registry serves it under this name. Only the members the
// code overrides.
package com.misadex;

public interface v81 {
    boolean OooO0O0();

    int OooO0oo();

    y81 OooO00o();
}
