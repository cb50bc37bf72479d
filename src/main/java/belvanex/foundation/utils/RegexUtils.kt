/*
 * Returns the start index of the last regex match in a string, or -1 on null input or no match.
 */
package belvanex.foundation.utils

internal class RegexUtils {
    companion object {
        fun indexOf(str: String?, regex: String?): Int {
            if (null == str || null == regex) {
                return -1
            }
            val result = regex.toRegex().findAll(str)
            if (result.none()) {
                return -1
            }
            return result.last().range.first
        }
    }
}
