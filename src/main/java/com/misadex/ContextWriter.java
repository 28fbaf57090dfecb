package com.misadex;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Writes a TValue through a TContext. Write failures surface as IOException.
 */
public interface ContextWriter<TValue, TContext> {
    /**
     * Writes the typed value using the given context.
     *
     * @param value  The value to write.
     * @param writer The context to write with.
     */
    void write(@NonNull TValue value, @NonNull TContext writer) throws IOException;

}
