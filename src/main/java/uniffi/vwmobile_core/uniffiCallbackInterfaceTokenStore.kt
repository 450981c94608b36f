/*
 * Lets native code call a Kotlin TokenStore implementation. Each callback object resolves the
 * Kotlin object from the handle native code passes and runs the matching method through
 * uniffiTraitInterfaceCall, so exceptions become status codes. Any return value is written into
 * the out parameter. The vtable bundles the three method objects with the free callback, register
 * hands it to the library, and an object stays reachable in FfiConverterTypeTokenStore.handleMap
 * until uniffiFree removes its handle.
 */
package uniffi.vwmobile_core

import com.sun.jna.Pointer

// The vtable of TokenStore callbacks that is passed to Rust.
internal object `uniffiCallbackInterfaceTokenStore` {
    
    internal object `ambil` : UniffiCallbackInterfaceTokenStoreMethod0 {
        /**
         * The String? result is lowered as an optional string and stored through
         * uniffiOutReturn.setValue, so a null result is still written as an empty optional.
         */
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeTokenStore.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.`ambil`() }
            val writeReturn = { value: kotlin.String? -> uniffiOutReturn.setValue(FfiConverterOptionalString.lower(value))
                    }
            
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
        
    }
    
    
    internal object `simpan` : UniffiCallbackInterfaceTokenStoreMethod1 {
        /**
         * The token arrives as RustBuffer.ByValue and is lifted to String before the call. The
         * method returns Unit, so writeReturn does nothing and the out pointer stays unwritten.
         */
        override fun callback(`uniffiHandle`: Long,`token`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeTokenStore.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.`simpan`(FfiConverterString.lift(`token`)) }
            val writeReturn = { _: Unit -> }
            
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
        
    }
    
    
    internal object `hapus` : UniffiCallbackInterfaceTokenStoreMethod2 {
        override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterTypeTokenStore.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.`hapus`() }
            val writeReturn = { _: Unit -> }
            
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
        
    }
    
    
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal the handle no longer maps to the Kotlin object in handleMap.
            FfiConverterTypeTokenStore.handleMap.remove(handle)
        }
    }
    
    
    
    /**
     * Entries are passed positionally as ambil, simpan, hapus and then the free callback, matching
     * Method0, Method1, Method2 and UniffiCallbackInterfaceFree.
     */
    internal var vtable = UniffiVTableCallbackInterfaceTokenStore.UniffiByValue(
        
        `ambil`,
        
        `simpan`,
        
        `hapus`,
        
        uniffiFree
        
        
    )
    
    // Registers the callback vtable with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_vwmobile_core_fn_init_callback_vtable_tokenstore(vtable)
    }
}
