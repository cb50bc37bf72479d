/*
 * Adapts a Runnable to a Kotlin () -> Unit; each invoke runs it.
 */
package belvanex.foundation.utils

internal class TransmitterTransmitToMainThreadClosure(private val runnable: Runnable
) : () -> Unit {
    override operator fun invoke() {
        runnable.run()
    }
}
