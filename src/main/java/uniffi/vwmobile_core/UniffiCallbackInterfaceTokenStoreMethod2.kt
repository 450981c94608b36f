/*
 * JNA callback shape that takes only a handle, plus a raw out-pointer and a call status.
 */
package uniffi.vwmobile_core

import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceTokenStoreMethod2 : com.sun.jna.Callback {
    fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,)
}
