/*
 * The native side calls this to report a poll result, passing back callbackData.
 */
package uniffi.vwmobile_core

import com.sun.jna.Callback

internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}
