// Stand-in for the string-hiding class of the com.zj.zk SDK, which no registry serves. It decodes
// nothing: each hidden string is handed back as written.
package com.zj.zk;

public final class dexg {
    public static String dexa(String s) {
        return s;
    }
}
