/*
 * Holds the TaskRunner passed at construction in a public final field.
 */
package com.misadex;

public class SignOutOwner {
    public final TaskRunner taskRunner;

    public SignOutOwner(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }
}
