/*
 * Success callback for a paint-color update: it takes the response and ignores it.
 */
package com.edu.classroom.board.repo

import edu.drariza.authorize.UpdateAuthExtraResponse

internal object BoardProviderSetBoardPaintColorClosure :
    Function1<UpdateAuthExtraResponse, Unit> {
    override fun invoke(response: UpdateAuthExtraResponse) {
    }
}
