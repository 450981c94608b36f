/*
 * Releases several native-backed values in one call. Disposable arguments are destroyed directly,
 * and collections are scanned one level deep for Disposable elements. Anything else, including
 * null, is ignored.
 */
package uniffi.vwmobile_core

interface Disposable {
    fun destroy()
    companion object {
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                // Branch order matters: ArrayList is walked by index before the general Iterable
                // case. Nested collections inside a collection are not descended into.
                when (arg) {
                    is Disposable -> arg.destroy()
                    is ArrayList<*> -> {
                        for (idx in arg.indices) {
                            val element = arg[idx]
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                    is Map<*, *> -> {
                        // Map is not an Iterable, so it needs its own branch; only its values are
                        // destroyed, never its keys.
                        for (element in arg.values) {
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                    is Iterable<*> -> {
                        for (element in arg) {
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                }
            }
        }
    }
}
