/*
 * Abstract unit of work; each subclass supplies what execute() does.
 */
package com.misadex;

public abstract class Action {

    public abstract void execute();
}
