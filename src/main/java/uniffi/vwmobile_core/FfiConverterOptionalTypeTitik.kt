/*
 * Frames a nullable Titik with a one-byte tag and delegates the payload to FfiConverterTypeTitik.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTitik: FfiConverterRustBuffer<Titik?> {
    override fun read(buf: ByteBuffer): Titik? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTitik.read(buf)
    }

    /**
     * Null costs one byte; a present value costs one byte more than FfiConverterTypeTitik's own
     * estimate.
     */
    override fun allocationSize(value: Titik?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTitik.allocationSize(value)
        }
    }

    override fun write(value: Titik?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTitik.write(value, buf)
        }
    }
}
