/*
 * Callback that shows and hides a drawing operator's identity label.
 */
package com.edu.classroom.doodle.view

/**
 * Shows and hides the name of the operator who is drawing, beside the point being drawn.
 */
interface DoodlePainter {
    /**
     * x and y give the label's position, and operationId identifies the operation being drawn.
     */
    fun onIdentityShow(identityType: IdentityType, operatorId: String, operatorName: String, drawMode: Int, x: Int, y: Int, operationId: Long)

    fun onIdentityHide(identityType: IdentityType, operatorId: String)
}
