package com.misadex;

/**
 * A conversion dictionary: its data, loaded from a table.
 */
public abstract class DictionarySource {

    public abstract ResponseData getDictionary();
}
