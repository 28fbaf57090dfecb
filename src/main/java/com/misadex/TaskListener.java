package com.misadex;

/**
 * Fixes ContextWriter's context type to TaskContext; only the value type stays open.
 */
public interface TaskListener<T> extends ContextWriter<T, TaskContext> {
}
