/*
 * Declares the JNA binding to the vwmobile_core native library and loads it once, on first use of
 * INSTANCE. Loading first binds a small integrity-checking interface to run the contract-version
 * and checksum checks, then binds the full interface and registers the TokenStore callback table
 * on it. The declared functions fall into four groups: client calls that take an opaque Pointer,
 * standalone functions, RustBuffer memory management, and a family of future functions keyed by
 * result type. Most calls take a UniffiRustCallStatus that the native side fills in and the caller
 * reads once the call returns.
 */
package uniffi.vwmobile_core

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * Each method name must match an exported native symbol exactly, because JNA resolves them by
 * name, and the declared parameter and return types decide how JNA marshals every argument.
 */
internal interface UniffiLib : Library {
    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent first uses load the library only
         * once; if any step throws, the exception reaches the caller, nothing is cached and the
         * next access runs the whole block again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // Both load calls use this name, so both interfaces bind the same library file.
            val componentName = "vwmobile_core"
            // The integrity checks run against a separate interface before the full one is loaded.
            Native.load<IntegrityCheckingUniffiLib>(findLibraryName(componentName = componentName), IntegrityCheckingUniffiLib::class.java)
                    .also { lib: IntegrityCheckingUniffiLib ->
                        uniffiCheckContractApiVersion(lib)
                        // Any exception thrown by these checks leaves INSTANCE unassigned, so the
                        // full interface is bound only after both checks return.
                        uniffiCheckApiChecksums(lib)
                    }
            // The callback table is registered before INSTANCE is published, so it is in place
            // before any client constructor can receive a tokenStore handle.
            Native.load<UniffiLib>(findLibraryName(componentName = componentName), UniffiLib::class.java)
                .also { uniffiCallbackInterfaceTokenStore.register(it) }
        }

        // The Cleaner for the whole library
        internal val CLEANER: UniffiCleaner by lazy {
            // This is kept separate from INSTANCE and is lazy too, so creating the cleaner never
            // forces the native library to load.
            UniffiCleaner.create()
        }
    }

    /**
     * Client handles are opaque Pointers, and each Pointer obtained from the constructor or from
     * clone needs its own matching free call.
     */
    fun uniffi_vwmobile_core_fn_clone_vwclient(`ptr`: Pointer, 
    uniffi_out_err: UniffiRustCallStatus, 
    ): Pointer
    fun uniffi_vwmobile_core_fn_free_vwclient(`ptr`: Pointer, 
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Booleans cross as Byte, so tanpaVerifikasiDev is a flag byte, while strings and optionals
     * cross as serialized RustBuffer values; tokenStore is a Long handle rather than an object,
     * which is why the TokenStore table is registered at load time.
     */
    fun uniffi_vwmobile_core_fn_constructor_vwclient_new(`baseUrl`: RustBuffer.ByValue,`pins`: RustBuffer.ByValue,`tanpaVerifikasiDev`: Byte,`cachePath`: RustBuffer.ByValue,`tokenStore`: Long,`urlPenemuan`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Pointer
    /**
     * Standalone functions take no client Pointer, and this one returns its result serialized in a
     * RustBuffer.
     */
    fun uniffi_vwmobile_core_fn_func_periksa_pembaruan(`url`: RustBuffer.ByValue,`versionCodeTerpasang`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_func_url_unduhan_sah(`url`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    /**
     * This call takes no call status, so a failure here is not reported through
     * UniffiRustCallStatus; the table passed in must stay reachable for as long as the native side
     * may call through it.
     */
    fun uniffi_vwmobile_core_fn_init_callback_vtable_tokenstore(`vtable`: UniffiVTableCallbackInterfaceTokenStore, 
    ): Unit
    fun uniffi_vwmobile_core_fn_method_vwclient_alamat(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_atur_bahasa(`ptr`: Pointer,`tag`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * Nullable arguments such as tzMenit (Long? in VwClientInterface.beranda) travel as a
     * RustBuffer, so the encoding can mark a missing value.
     */
    fun uniffi_vwmobile_core_fn_method_vwclient_beranda(`ptr`: Pointer,`board`: RustBuffer.ByValue,`tzMenit`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_jaminan(`ptr`: Pointer,`board`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_jejak(`ptr`: Pointer,`pakaiMs`: Long,`perangkat`: RustBuffer.ByValue,`lokasi`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    fun uniffi_vwmobile_core_fn_method_vwclient_katalog_kamera(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_laporan(`ptr`: Pointer,`board`: RustBuffer.ByValue,`dariMs`: Long,`sampaiMs`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_live_sesi(`ptr`: Pointer,`board`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_login(`ptr`: Pointer,`email`: RustBuffer.ByValue,`sandi`: RustBuffer.ByValue,`deviceLabel`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_logout(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    fun uniffi_vwmobile_core_fn_method_vwclient_me(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_notifikasi(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * limit is UInt in VwClientInterface.peristiwa but Int here, so large values keep their bits
     * and read as negative in Kotlin: 4294967295u becomes -1. before, dariMs and sampaiMs are
     * optionals serialized in RustBuffers.
     */
    fun uniffi_vwmobile_core_fn_method_vwclient_peristiwa(`ptr`: Pointer,`board`: RustBuffer.ByValue,`before`: RustBuffer.ByValue,`limit`: Int,`dariMs`: RustBuffer.ByValue,`sampaiMs`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_pindah_kamera(`ptr`: Pointer,`board`: RustBuffer.ByValue,`kamera`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    /**
     * The Byte result stands for the Boolean that VwClientInterface.punyaToken returns.
     */
    fun uniffi_vwmobile_core_fn_method_vwclient_punya_token(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    fun uniffi_vwmobile_core_fn_method_vwclient_revoke_sesi(`ptr`: Pointer,`tokenHash`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    fun uniffi_vwmobile_core_fn_method_vwclient_segarkan_alamat(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    fun uniffi_vwmobile_core_fn_method_vwclient_sesi_perangkat(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun uniffi_vwmobile_core_fn_method_vwclient_tren(`ptr`: Pointer,`board`: RustBuffer.ByValue,`menit`: Int,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * RustBuffer memory lives on the native side: alloc and from_bytes create buffers, reserve
     * returns a buffer the caller uses in place of the one it passed, and free releases one.
     */
    fun ffi_vwmobile_core_rustbuffer_alloc(`size`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun ffi_vwmobile_core_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun ffi_vwmobile_core_rustbuffer_free(`buf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    fun ffi_vwmobile_core_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    /**
     * A future handle has a fixed result type, so poll, complete, cancel and free must all use
     * that type's suffix; poll takes a continuation callback and a callbackData value that the
     * callback receives back as its data argument.
     */
    fun ffi_vwmobile_core_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    /**
     * cancel and free take no call status, so they report nothing back to the caller.
     */
    fun ffi_vwmobile_core_rust_future_cancel_u8(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_u8(`handle`: Long, 
    ): Unit
    /**
     * Unsigned and signed kinds share one JVM type, so u8 and i8 both return Byte and the caller
     * must pick the right reading: a u8 result of 200 reads as -56.
     */
    fun ffi_vwmobile_core_rust_future_complete_u8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    fun ffi_vwmobile_core_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_i8(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_i8(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_i8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
    fun ffi_vwmobile_core_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_u16(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_u16(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_u16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
    fun ffi_vwmobile_core_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_i16(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_i16(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_i16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
    fun ffi_vwmobile_core_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_u32(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_u32(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_u32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    fun ffi_vwmobile_core_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_i32(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_i32(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_i32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
    fun ffi_vwmobile_core_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_u64(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_u64(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_u64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    fun ffi_vwmobile_core_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_i64(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_i64(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_i64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
    fun ffi_vwmobile_core_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_f32(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_f32(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_f32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Float
    fun ffi_vwmobile_core_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_f64(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_f64(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_f64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
    fun ffi_vwmobile_core_rust_future_poll_pointer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_pointer(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_pointer(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_pointer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Pointer
    fun ffi_vwmobile_core_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_rust_buffer(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_rust_buffer(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_complete_rust_buffer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
    fun ffi_vwmobile_core_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_cancel_void(`handle`: Long, 
    ): Unit
    fun ffi_vwmobile_core_rust_future_free_void(`handle`: Long, 
    ): Unit
    /**
     * The void family has no result, so complete only fills in the call status.
     */
    fun ffi_vwmobile_core_rust_future_complete_void(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit
    
}
