// Stand-in for the app runtime library (outside code): holds the application once it is given, so
// that the runtime counts as initialised.
package lib.runtime.core.base.app

import android.app.Application

object AppRuntime {
    private var application: Application? = null

    fun isInitialized(): Boolean = application != null

    fun initialize(application: Application) {
        this.application = application
    }
}
