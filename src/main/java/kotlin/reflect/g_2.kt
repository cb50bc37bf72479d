/*
 * Declares an interface extending f that adds no members of its own.
 */
package kotlin.reflect

interface g_2: f
