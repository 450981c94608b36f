/*
 * JNA callback shape that takes a handle and a token RustBuffer passed by value, plus a raw
 * out-pointer and a call status.
 */
package uniffi.vwmobile_core

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceTokenStoreMethod1 : com.sun.jna.Callback {
    fun callback(`uniffiHandle`: Long,`token`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,)
}
