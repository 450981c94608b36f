/*
 * Adapts java.lang.ref.Cleaner to UniffiCleaner, wrapping each registration's handle in
 * JavaLangRefCleanable.
 */
package uniffi.vwmobile_core

internal class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
