/*
 * Repo names: the fallback for every helper, and the personalRecommend repo.
 */
package com.bytedance.ep.utils.keva

const val DEFAULT_KEVA_REPO_NAME = "keva_ep_teacher_default_repo"

const val PERSONAL_RECOMMEND_REPO = "keva_personal_recommend"
