/*
 * Two values telling whether a labelled operator is drawing or erasing.
 */
package com.edu.classroom.doodle.view

/**
 * What the operator shown beside a stroke is doing.
 */
enum class IdentityType {
    Draw, Erase
}
