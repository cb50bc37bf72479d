/*
 * Lists two snapshot image size strategies: DPI_NEAREST and DPI_HIGHER.
 */
package com.edu.ev.latex.android

enum class SnapshotImageSizeStrategy {
    DPI_NEAREST, DPI_HIGHER
}
