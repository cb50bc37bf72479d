/*
 * Treats interactive info as changed when there is no previous info, or when its first data url or
 * first template url differs.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import edu.drariza.page.InteractiveInfo

internal fun InteractiveInfo?.isInteractiveInfoChanged(other: InteractiveInfo): Boolean {
    if (this == null) return true
    return this.interactive_data_urls?.firstOrNull() != other.interactive_data_urls?.firstOrNull()
            || this.interactive_template_urls?.firstOrNull() != other.interactive_template_urls?.firstOrNull()
}
