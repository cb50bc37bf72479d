/*
 * A second injectable repository built on the same base quiz logic, with nothing overridden.
 */
package com.edu.classroom.quiz.repo

import com.edu.classroom.base.network.ServiceLocator
import javax.inject.Inject

class DefaultQuizRepo @Inject constructor(retrofit: ServiceLocator):
        BaseQuizRepoImpl(retrofit)
