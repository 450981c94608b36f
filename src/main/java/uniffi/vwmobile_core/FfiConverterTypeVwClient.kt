/*
 * Passes a VwClient across the boundary as a native pointer: lower hands out a cloned pointer,
 * lift wraps a pointer in a new VwClient, and read and write move the address as one long.
 */
package uniffi.vwmobile_core

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeVwClient: FfiConverter<VwClient, Pointer> {
    override fun lower(value: VwClient): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): VwClient {
        return VwClient(value)
    }

    override fun read(buf: ByteBuffer): VwClient {
        // Pointers are read as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Matches the single putLong in write.
     */
    override fun allocationSize(value: VwClient) = 8UL

    override fun write(value: VwClient, buf: ByteBuffer) {
        // Pointers are written as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
