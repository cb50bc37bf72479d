/*
 * Hands non-null stage field data to the manager's handleFsm and drops a null update without doing
 * anything.
 */
package com.edu.aperture

import com.edu.aperture.fsmdata.StageFieldData

internal class RotateApertureFsmManagerImplInitClosure(private val manager: RotateApertureFsmManagerImpl) :
    (StageFieldData?) -> Unit {
    override fun invoke(data: StageFieldData?) {
        val fieldData = data ?: return
        manager.handleFsm(fieldData)
    }
}
