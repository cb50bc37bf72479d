package com.bytedance.ep.m_homework.utils

import com.bytedance.ep.m_homework.model.RankImageUri
import java.util.Comparator

object HomeworkAnswerStore {

    class RankComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Both items must be RankImageUri, or the cast throws ClassCastException. Items are
            // ordered by ascending rank.
            return compareValues((o1 as RankImageUri).rank, (o2 as RankImageUri).rank)
        }

    }

}
