package com.misadex;

/**
 * Character conversion data, loaded from a table.
 */
public abstract class BaseCharacterConverter {

    public abstract ResponseData getData();
}
