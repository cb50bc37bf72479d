/*
 * Type built from an Android Context and an optional Theme.
 */
package com.edu.classroom.ui.framework.theme

import android.content.Context
import com.edu.classroom.ui.framework.config.Theme

class ThemedContext(context: Context, theme: Theme?) {

}
