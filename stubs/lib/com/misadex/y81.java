// Stand-in for a repackaged library type that the tree knows only by its obfuscated name
// (v81.OooO00o returns it); no registry serves it under this name. Nothing calls a member of it.
package com.misadex;

public interface y81 {
}
