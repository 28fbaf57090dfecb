/*
 * Single-method interface for any object that supplies an int through getNumber().
 */
package com.misadex;

public interface NumberSource {
    public int getNumber();
}
