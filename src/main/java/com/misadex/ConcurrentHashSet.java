/*
 * Provides a Set whose elements are the keys of a ConcurrentHashMap, each mapped to Boolean.TRUE.
 * Single-element operations go straight to the map, while bulk, comparison, iteration and array
 * operations go to the map's key-set view. Concurrency and null handling therefore follow
 * ConcurrentHashMap, which rejects null keys.
 */
package com.misadex;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set implementation, that stores it's entries in an underlying {@link ConcurrentHashMap}.
 *
 * @param <E> the element type
 */
public class ConcurrentHashSet<E> extends AbstractSet<E> implements Set<E>
{
    public final Map<E, Boolean> map = new ConcurrentHashMap<E, Boolean>();
    /**
     * A live view of map, so an element added or removed through either one is visible through the
     * other.
     */
    public transient Set<E> keySet = map.keySet();

    /**
     * @see java.util.AbstractSet#add(java.lang.Object)
     */
    @Override
    public boolean add( E e )
    {
        // put returns the previous value, so null means the element was new: on an empty set
        // add("a") returns true, and a second add("a") returns false with the size still 1.
        return ( null == map.put( e, Boolean.TRUE ) );
    }

    @Override
    public void clear()
    {
        map.clear();
    }

    @Override
    public boolean contains( Object o )
    {
        return map.containsKey( o );
    }

    @Override
    public boolean containsAll( Collection<?> o )
    {
        return keySet.containsAll( o );
    }

    @Override
    public boolean equals( Object o )
    {
        return ( o == this || keySet.equals( o ) );
    }

    @Override
    public int hashCode()
    {
        return keySet.hashCode();
    }

    @Override
    public boolean isEmpty()
    {
        return map.isEmpty();
    }

    @Override
    public Iterator<E> iterator()
    {
        return keySet.iterator();
    }

    @Override
    public boolean remove( Object o )
    {
        // Every stored value is the non-null TRUE, so a non-null result means the element was
        // present and has now been removed.
        return null != map.remove( o );
    }

    @Override
    public boolean removeAll( Collection<?> o )
    {
        return keySet.removeAll( o );
    }

    @Override
    public boolean retainAll( Collection<?> o )
    {
        return keySet.retainAll( o );
    }

    @Override
    public int size()
    {
        return map.size();
    }

    @Override
    public Object[] toArray()
    {
        return keySet.toArray();
    }

    @Override
    public <T> T[] toArray( T[] a )
    {
        return keySet.toArray( a );
    }

    @Override
    public String toString()
    {
        return keySet.toString();
    }
}
