/*
 * Wraps JNA's internal Cleaner.Cleanable so that it satisfies UniffiCleaner.Cleanable.
 */
package uniffi.vwmobile_core

internal class UniffiJnaCleanable(
    private val cleanable: com.sun.jna.internal.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
