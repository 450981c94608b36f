/*
 * Abstraction over cleaners: register ties a cleanup Runnable to an object and returns a
 * Cleanable.
 */
package uniffi.vwmobile_core

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}
