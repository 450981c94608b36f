/*
 * JNA callback shape that receives a handle, a RustBuffer slot for the result and a call status.
 */
package uniffi.vwmobile_core

internal interface UniffiCallbackInterfaceTokenStoreMethod0 : com.sun.jna.Callback {
    fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,)
}
