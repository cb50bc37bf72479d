/*
 * Predicate for releaseSubscriber. It returns true when a pair's handler equals the given
 * observer, so removeAll drops every pair with that handler.
 */
package com.edu.classroom.stimulate

import com.edu.classroom.stimulate.common.entity.StimulateEntity

internal class StimulateManagerImplReleaseSubscriberClosure(private val observer: (StimulateEntity) -> Unit): ((Pair<(StimulateEntity) -> Boolean, (StimulateEntity) -> Unit>) -> Boolean) {
    override fun invoke(it: Pair<(StimulateEntity) -> Boolean, (StimulateEntity) -> Unit>): Boolean {
        return it.second == observer
    }
}
