/*
 * Connects Kotlin callers to the native vwmobile_core library through JNA. Each exported function
 * lowers its arguments, makes the native call with a status object the library fills in, and lifts
 * the result only after uniffiCheckCallStatus has turned any non-success status into an exception.
 * Calls in the other direction, where native code invokes Kotlin implementations, go through the
 * uniffiTraitInterfaceCall helpers. Those helpers catch exceptions and record them in the status
 * instead of throwing. Library loading resolves a name that a system property can override, and
 * the check functions compare a contract version and per-function checksums against the loaded
 * library.
 */
package uniffi.vwmobile_core

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * The callback gets a fresh status object for the native call to fill in. Its return value is
 * captured before the status is checked, so on any failure that value is discarded and the
 * exception from uniffiCheckCallStatus propagates instead.
 */
private fun <U, E: kotlin.Exception > uniffiRustCallWithError(errorHandler: UniffiRustCallStatusErrorHandler<E>, callback: (UniffiRustCallStatus)->U ): U {
    var status = UniffiRustCallStatus()
    val return_value = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return return_value
}
/**
 * The status code has three cases. An expected error is turned into an exception by the supplied
 * handler from error_buf, a panic becomes InternalException, and any other code also ends in
 * InternalException.
 */
internal fun<E: kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // when the rust code sees a panic, it tries to construct a rustbuffer
        // with the message.  but if that code panics, then it just sends back
        // an empty buffer.
        if (status.error_buf.len > 0) {
            // A non-empty buffer holds the panic message as a lowered string, so the string
            // converter lifts it back into the exception text.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: $status.code")
    }
}
/**
 * Used by functions that declare no error type; the error branch is handed to
 * UniffiNullRustCallStatusErrorHandler.
 */
private fun <U> uniffiRustCall(callback: (UniffiRustCallStatus)->U ): U {
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback);
}
/**
 * Runs inside callbacks that native code invokes. Any Exception is caught and recorded as
 * UNIFFI_CALL_UNEXPECTED_ERROR with its toString as the lowered message, so the caller reads the
 * outcome from the status rather than from a throw. On success the status is left untouched.
 */
internal inline fun<T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        // writeReturn sits inside the try, so a failure while lowering the return value is
        // reported the same way as a failure in the call itself.
        writeReturn(makeCall())
    } catch(e: kotlin.Exception) {
      callStatus.error_buf = FfiConverterString.lower(e.toString());
      callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
    }
}
/**
 * Exceptions of the declared type E are lowered with lowerError and flagged UNIFFI_CALL_ERROR, and
 * any other Exception falls back to the unexpected-error path. E must be reified so the is E check
 * works at runtime.
 */
internal inline fun<T, reified E: kotlin.Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    try {
        writeReturn(makeCall())
    } catch(e: kotlin.Exception) {
        if (e is E) {
          callStatus.error_buf = lowerError(e)
          callStatus.code = UNIFFI_CALL_ERROR
        } else {
          callStatus.error_buf = FfiConverterString.lower(e.toString())
          callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        }
    }
}
/**
 * These byte values are written into the status code field: the helpers above store 1 for a
 * declared error and 2 for any other caught exception.
 */
const val UNIFFI_CALL_SUCCESS = 0.toByte()
const val UNIFFI_CALL_ERROR = 1.toByte()
const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()
const val UNIFFI_CALLBACK_SUCCESS = 0
const val UNIFFI_CALLBACK_ERROR = 1
const val UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2
/** Index into the callback interface functions list. */
const val IDX_CALLBACK_FREE = 0

@Synchronized
internal fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "vwmobile_core"
}

private inline fun <reified Lib : Library> loadIndirect(componentName: String): Lib {
    // The reified Lib supplies the interface class to JNA, which binds its methods to the native
    // symbols of the loaded library.
    return Native.load<Lib>(findLibraryName(componentName), Lib::class.java)
}

/**
 * The value the library reports must equal the constant exactly; no range of versions is accepted.
 */
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 29
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_vwmobile_core_uniffi_contract_version()
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Every function, method, constructor and TokenStore callback has an expected checksum, and the
 * first mismatch throws, so later entries go unchecked. toShort wraps constants above 32767 to
 * negative values, e.g. 39554 − 65536 = −25982, which matches the signed Short the library
 * returns.
 */
@Suppress("UNUSED_PARAMETER")
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    if (lib.uniffi_vwmobile_core_checksum_func_periksa_pembaruan() != 39554.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_func_url_unduhan_sah() != 37396.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_alamat() != 47032.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_atur_bahasa() != 8355.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_beranda() != 31909.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_jaminan() != 19888.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_jejak() != 45854.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_katalog_kamera() != 17212.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_laporan() != 35562.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_live_sesi() != 49131.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_login() != 47922.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_logout() != 26571.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_me() != 10979.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_notifikasi() != 41586.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_peristiwa() != 36392.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_pindah_kamera() != 20432.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_punya_token() != 58420.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_revoke_sesi() != 12714.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_segarkan_alamat() != 58510.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_sesi_perangkat() != 7150.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_vwclient_tren() != 23318.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_constructor_vwclient_new() != 13082.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The TokenStore callback methods are checked too, so a change in the callback interface's
    // shape also fails here.
    if (lib.uniffi_vwmobile_core_checksum_method_tokenstore_ambil() != 44778.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_tokenstore_simpan() != 14243.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_vwmobile_core_checksum_method_tokenstore_hapus() != 25007.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

// Touching the library instance loads the native library and runs the integrity checks.
public fun uniffiEnsureInitialized() {
    UniffiLib.INSTANCE
}

// Runs the block and always destroys the receiver afterwards, ignoring any error from destroy().
public inline fun <T : Disposable?, R> T.use(block: (T) -> R) =
    try {
        block(this)
    } finally {
        try {
            // The ?. call lets the receiver be null: the block still runs and destroy is skipped.
            this?.destroy()
        } catch (e: Throwable) {
        }
    }

// Uses java.lang.ref.Cleaner when the runtime provides it, otherwise the JNA cleaner.
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // Class.forName only probes for the class. On runtimes without it, such as older Android
        // versions, ClassNotFoundException selects the JNA fallback.
        Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        UniffiJnaCleaner()
    }

/**
 * The result is lifted as an optional, so a missing value from the library becomes null. No error
 * type is declared, so failures surface only through uniffiCheckCallStatus's panic and
 * unknown-status paths.
 */
fun `periksaPembaruan`(`url`: kotlin.String, `versionCodeTerpasang`: kotlin.UInt): Pembaruan? {
    return FfiConverterOptionalTypePembaruan.lift(
        uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_func_periksa_pembaruan(
            FfiConverterString.lower(`url`),
            FfiConverterUInt.lower(`versionCodeTerpasang`),
            _status
        )
    })
}

/**
 * The Boolean comes from FfiConverterBoolean lifting the native return, and failures follow the
 * same no-error-type path as periksaPembaruan.
 */
fun `urlUnduhanSah`(`url`: kotlin.String): kotlin.Boolean {
    return FfiConverterBoolean.lift(
        uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_func_url_unduhan_sah(
            FfiConverterString.lower(`url`),
            _status
        )
})
}
