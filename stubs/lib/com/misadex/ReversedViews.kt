// Stand-in for the Kotlin standard library's private List.reverseElementIndex (ReversedListView):
// maps an index of the reversed view to the index in the underlying list.
package com.misadex

fun List<*>.reverseElementIndex(index: Int): Int {
    if (index !in 0..lastIndex) throw IndexOutOfBoundsException("Element index $index must be in range [${0..lastIndex}].")
    return lastIndex - index
}
