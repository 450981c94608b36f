package uniffi.vwmobile_core

// Each top-level error class has a companion object that can lift the error from the call status's rust buffer
interface UniffiRustCallStatusErrorHandler<E> {
    /**
     * Implementations take error_buf from here on; the null handler frees it without reading it.
     */
    fun lift(error_buf: RustBuffer.ByValue): E;
}
