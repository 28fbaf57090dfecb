package com.misadex;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Fixes ContextWriter's context type to TaskContext; only the value type stays open.
 */
public interface TaskListener<T> extends ContextWriter<T, ObjectEncoderContext> {
}
