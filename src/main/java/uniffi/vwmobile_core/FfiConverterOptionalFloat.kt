/*
 * Encodes a nullable Float with a leading tag byte: 0 for null, or 1 then four Float bytes, so
 * allocationSize yields 1 or 5.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterOptionalFloat: FfiConverterRustBuffer<kotlin.Float?> {
    override fun read(buf: ByteBuffer): kotlin.Float? {
        // A null consumes only the tag byte, which leaves the buffer positioned at the next field.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterFloat.read(buf)
    }

    override fun allocationSize(value: kotlin.Float?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterFloat.allocationSize(value)
        }
    }

    override fun write(value: kotlin.Float?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterFloat.write(value, buf)
        }
    }
}
