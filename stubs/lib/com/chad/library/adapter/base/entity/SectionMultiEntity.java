// Stand-in for BaseRecyclerViewAdapterHelper 2's SectionMultiEntity (com.chad.library), which no
// registry serves: only the constructor the app calls (its item is kept by the subclass).
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> {
    public SectionMultiEntity(T t) {
    }
}
