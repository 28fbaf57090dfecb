package com.misadex;

/**
 * A list item that tells its row type.
 */
public interface ItemTypeEntity {
    int getItemType();
}
