/*
 * Declares lookups between string keys, RunAsToken entries and Authenticator2 objects, along with
 * create, release and recycle calls and a shared empty key array.
 */
package com.misadex;

import org.eclipse.jetty.security.RunAsToken;

public interface KeyValueStore {
    public final static String[]__NO_KEYS=new String[0];

    public RunAsToken getEntry(String key);

    public Object resolve(Authenticator2 membership, RunAsToken lookupid);

    public Authenticator2 createKey();

    public void release(Object key);

    public Object find(Authenticator2 lookupid);

    public void recycle(Object lookupid);

}
