/*
 * A DotLineSpan that sets its dot spacing to 6 dip and its dot size to 3 dip, converted through
 * the PlatformConfig context.
 */
package com.edu.ev.latex.android.span.tag;

import com.edu.ev.latex.common.platform.DimensionsKt;
import com.edu.ev.latex.common.platform.PlatformConfig;

public final class ParagraphTag extends DotLineSpan {
    {
        // Instance initializers run after the DotLineSpan constructor, so these two values replace
        // whatever that constructor set.
        PlatformConfig instance = PlatformConfig.INSTANCE;
        this.setDotSpacing(DimensionsKt.dip(instance.getContext(), 6));
        this.setDotSize(DimensionsKt.dip(instance.getContext(), 3));
    }
}
