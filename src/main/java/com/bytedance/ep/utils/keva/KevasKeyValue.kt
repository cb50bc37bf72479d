/*
 * Key constant used by personalRecommend in Kevas.kt.
 */
package com.bytedance.ep.utils.keva

const val KEVA_KEY_PERSONAL_RECOMMEND = "key_personal_recommend"
