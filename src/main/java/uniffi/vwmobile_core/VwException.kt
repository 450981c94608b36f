/*
 * Defines the closed set of errors the client raises. Each variant carries its own fields and
 * builds its message from them, so Ditolak(403u, "x") gives "kode=403, pesan=x".
 */
package uniffi.vwmobile_core

/**
 * Kegagalan yang dilempar klien.
 */

sealed class VwException: Exception() {
    // Each variant is a nested class
    class Ditolak(
        val `kode`: kotlin.UShort, 
        val `pesan`: kotlin.String
        ) : VwException() {
        override val message
            get() = "kode=${ `kode` }, pesan=${ `pesan` }"
    }
    
    /**
     * This variant has no fields, so its message is an empty string rather than null.
     */
    class AuthKedaluwarsa() : VwException() {
        override val message
            get() = ""
    }
    
    class Server(
        val `kode`: kotlin.UShort, 
        val `pesan`: kotlin.String
        ) : VwException() {
        override val message
            get() = "kode=${ `kode` }, pesan=${ `pesan` }"
    }
    
    class Jaringan(
        val `pesan`: kotlin.String
        ) : VwException() {
        override val message
            get() = "pesan=${ `pesan` }"
    }
    
    class Lokal(
        val `pesan`: kotlin.String
        ) : VwException() {
        override val message
            get() = "pesan=${ `pesan` }"
    }
    
    class SertifikatDitolak(
        val `pesan`: kotlin.String
        ) : VwException() {
        override val message
            get() = "pesan=${ `pesan` }"
    }
    

    /**
     * Implements the handler interface, so a failed call's error buffer is decoded through
     * FfiConverterTypeVwError into one of these variants.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<VwException> {
        override fun lift(error_buf: RustBuffer.ByValue): VwException = FfiConverterTypeVwError.lift(error_buf)
    }
}
