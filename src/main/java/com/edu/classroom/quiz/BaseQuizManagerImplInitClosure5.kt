/*
 * Forwards each page selected in the courseware to handlePage unchanged.
 */
package com.edu.classroom.quiz

import edu.drariza.page.Page

internal class BaseQuizManagerImplInitClosure5(
  private val impl: BaseQuizManagerImpl
) : (Page) -> Unit {
  override fun invoke(it: Page) {
    impl.handlePage(it)
  }
}
