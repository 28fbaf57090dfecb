/*
 * Growable array of non-null objects. Appends call ensureCapacity, which either grows the array
 * or, when forceCopy is set, copies it so a shared array is never written in place.
 */
package com.misadex;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Arrays;

/**
 * 对象数组生成器
 */
public class ObjectArrayBuilder extends BaseBuilder {

    /**
     * 内容集
     */
    public Object[] contents;
    /**
     * 数组中数据条数
     */
    public int size;

    /**
     * 下次写入前是否需要先复制数组
     */
    public boolean forceCopy;

    public ObjectArrayBuilder(int initialCapacity) {
        // Starts with room for four elements.
        contents = new Object[4];
    }

    /**追加元素
     */
    @CanIgnoreReturnValue
    public final ObjectArrayBuilder appendElement(Object element) {
        if (element == null) {
            // Throwing null raises a NullPointerException, so null elements are rejected.
            throw null;
        }
        ensureCapacity(size + 1);
        contents[size++] = element;
        return this;
    }

    /**
     * 扩展容量
     * 数组被共享时，在写入前先复制一份
     */
    public final void ensureCapacity(int minCapacity) {
        Object[] objArr = contents;
        int oldCapacity = objArr.length;
        if (oldCapacity < minCapacity) {
            // Growth is about 1.5x plus one; for example, a capacity of 4 becomes 7.
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                //获取二进制最高位数
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                // A single step that is still too small jumps to a power of two; from 4 to a
                // minimum of 20, highestOneBit(19) is 16, giving 32.
                newCapacity = highestOneBit + highestOneBit;
            }
            // A negative size means the int arithmetic overflowed, so the size is capped at
            // Integer.MAX_VALUE.
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            contents = Arrays.copyOf(objArr, newCapacity);
            // The new array is private to this builder, so the copy-before-write flag is cleared.
            forceCopy = false;
        } else if (forceCopy) {
            contents = objArr.clone();
            forceCopy = false;
        }
    }

}
