/*
 * Mirrors the native call-status struct that most FFI calls fill in: a status code plus a buffer
 * holding the serialized error.
 */
package uniffi.vwmobile_core

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue: UniffiRustCallStatus(), Structure.ByValue

    /**
     * Codes 0, 1 and 2 mean success, error and panic; any other code makes all three checks return
     * false.
     */
    fun isSuccess(): Boolean
    {
        return code == 0.toByte()
    }

    fun isError(): Boolean
    {
        return code == 1.toByte()
    }

    fun isPanic(): Boolean
    {
        return code == 2.toByte()
    }

    companion object {
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue {
            return UniffiRustCallStatus.ByValue().also {
                it.code = code
                it.error_buf = errorBuf
            }
        }
    }
}
