/*
 * Same List<Any> token as QuestionListToken, used when parsing user answers.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

import com.google.gson.reflect.TypeToken

class UserAnswerListToken : TypeToken<List<Any>>()
