/*
 * Injectable quiz repository that reuses the base fetch and submit calls unchanged.
 */
package com.edu.classroom.quiz.repo

import com.edu.classroom.base.network.ServiceLocator
import javax.inject.Inject

class AltQuizRepo @Inject constructor(retrofit: ServiceLocator) : BaseQuizRepoImpl(retrofit)
