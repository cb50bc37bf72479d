package com.alvabex.feature.projectscreen.api.control

// Ignores the throwable and yields null.
internal object ProjectControllerUtilsSafeRunClosure : Function1<Throwable, Nothing?> {
    override fun invoke(
        throwable: Throwable,
    ): Nothing? {
        // Swallows the throwable, so a failing block yields null with no logging or rethrow.
        return null
    }
}
