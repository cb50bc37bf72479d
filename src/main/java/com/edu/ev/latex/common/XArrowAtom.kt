/*
 * Records only which arrow shape to draw; Kind lists the single, double, harpoon and two-headed
 * variants.
 */
package com.edu.ev.latex.common

/**
 * Extensible arrow (\xleftarrow, \xrightarrow, ...).
 */
class XArrowAtom(val kind: Kind) {
    enum class Kind {
        Left, Right, LR, LeftAndRight, RightAndLeft, LeftHarpoonUp, LeftHarpoonDown, RightHarpoonUp,
        RightHarpoonDown, LeftRightHarpoons, RightLeftHarpoons, RightSmallLeftHarpoons,
        SmallRightLeftHarpoons, TwoHeadLeftArraow, TwoHeadRightArraow
    }
}
