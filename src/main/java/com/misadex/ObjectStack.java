/*
 * Stack state: items starts with room for four and size at zero. The constructor argument is not
 * used.
 */
package com.misadex;

public class ObjectStack extends StackBase {
    public boolean ready;
    public Object[] items = new Object[4];
    public int size = 0;

    public ObjectStack(int i) {
    }
}
