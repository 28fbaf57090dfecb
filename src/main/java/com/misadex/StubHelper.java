/*
 * Every method throws a NullPointerException at once through throw null, so no call on this class
 * returns normally.
 */
package com.misadex;

public class StubHelper {

    public void setMode(int mode){
        throw null;
    }

    public void setPriority(int priority){
        throw null;
    }

    public void release(){
        throw null;
    }

    public void setTimeout(int i){
        throw null;
    }

}
