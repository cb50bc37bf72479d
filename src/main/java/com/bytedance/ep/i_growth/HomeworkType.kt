/*
 * Two homework types, TYPE_PRE and TYPE_NEXT, with no data.
 */
package com.bytedance.ep.i_growth

enum class HomeworkType {
    TYPE_PRE,
    TYPE_NEXT
}
