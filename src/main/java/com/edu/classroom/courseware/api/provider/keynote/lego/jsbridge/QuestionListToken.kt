/*
 * Subclassing TypeToken keeps List<Any> visible to Gson despite type erasure.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

import com.google.gson.reflect.TypeToken

class QuestionListToken : TypeToken<List<Any>>()
