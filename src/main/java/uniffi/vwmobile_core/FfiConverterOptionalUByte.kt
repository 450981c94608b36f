/*
 * Frames a nullable UByte with a leading tag byte, 0 for absent and 1 for present, and delegates
 * the value to FfiConverterUByte.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterOptionalUByte: FfiConverterRustBuffer<kotlin.UByte?> {
    override fun read(buf: ByteBuffer): kotlin.UByte? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUByte.read(buf)
    }

    override fun allocationSize(value: kotlin.UByte?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterUByte.allocationSize(value)
        }
    }

    /**
     * write emits the tag and then the payload, the same order read expects when it decides on
     * null.
     */
    override fun write(value: kotlin.UByte?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUByte.write(value, buf)
        }
    }
}
