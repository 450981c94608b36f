/*
 * UniffiCleaner backed by the Cleaner from JNA's internal getCleaner. register wraps each returned
 * Cleanable in UniffiJnaCleanable.
 */
package uniffi.vwmobile_core

internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = com.sun.jna.internal.Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}
