/*
 * Sorts (key, value) pairs by their keys' order in the changeset map.
 */
package com.garneria.android.view

import kotlin.comparisons.compareValues

// Compares changes by their position in supplied changeset
class ChangesetOrderComparator<T>(private val changeset: Map<String, *>) : Comparator<Pair<String, T>> {
    override fun compare(o1: Pair<String, T>, o2: Pair<String, T>): Int {
        // A key absent from the changeset gets index -1, so it sorts first; for example, indexes 2
        // and 0 give a positive result.
        return compareValues(
            changeset.keys.indexOf(o1.first),
            changeset.keys.indexOf(o2.first)
        )
    }
}
