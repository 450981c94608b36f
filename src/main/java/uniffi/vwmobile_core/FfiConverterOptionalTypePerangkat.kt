/*
 * Frames a nullable Perangkat with a presence byte: 0 alone for null, or 1 followed by
 * FfiConverterTypePerangkat's encoding.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypePerangkat: FfiConverterRustBuffer<Perangkat?> {
    override fun read(buf: ByteBuffer): Perangkat? {
        // Reading must consume the tag even for null, so the next field starts at the right
        // position.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePerangkat.read(buf)
    }

    override fun allocationSize(value: Perangkat?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePerangkat.allocationSize(value)
        }
    }

    override fun write(value: Perangkat?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePerangkat.write(value, buf)
        }
    }
}
