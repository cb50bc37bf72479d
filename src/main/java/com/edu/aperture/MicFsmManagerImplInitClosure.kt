/*
 * Forwards each non-null LinkMicFieldData to the state manager's handleFieldUpdate and ignores
 * null input.
 */
package com.edu.aperture

import com.edu.aperture.fsmdata.LinkMicFieldData

internal class MicFsmManagerImplInitClosure(private val micFsmManager: LinkMicStateManager) : (LinkMicFieldData?) -> Unit {

    override fun invoke(fieldData: LinkMicFieldData?) {
        fieldData?.let {
            micFsmManager.handleFieldUpdate(it)
        }
    }
}
