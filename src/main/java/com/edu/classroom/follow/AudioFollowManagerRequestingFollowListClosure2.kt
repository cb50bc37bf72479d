package com.edu.classroom.follow

/**
 * Supplies a new, empty LinkedHashSet of strings, which keeps insertion order and ignores
 * duplicates.
 */
internal object AudioFollowManagerRequestingFollowListClosure2 : () -> MutableSet<String> {
    override fun invoke(): MutableSet<String> {
        return linkedSetOf()
    }
}
