/*
 * JNA callback signature that takes a single Long handle and returns nothing.
 */
package uniffi.vwmobile_core

internal interface UniffiCallbackInterfaceFree : com.sun.jna.Callback {
    fun callback(`handle`: Long,)
}
