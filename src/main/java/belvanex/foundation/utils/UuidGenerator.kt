/*
 * Produces a new random (version 4) UUID as its standard 36-character string.
 */
package belvanex.foundation.utils

import java.util.UUID

object UuidGenerator {
    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }
}
