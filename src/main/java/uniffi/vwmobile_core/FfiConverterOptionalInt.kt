/*
 * Wraps FfiConverterInt with a presence byte, so null takes 1 byte and a value such as 42 takes 1
 * + 4 = 5.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterOptionalInt: FfiConverterRustBuffer<kotlin.Int?> {
    override fun read(buf: ByteBuffer): kotlin.Int? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterInt.read(buf)
    }

    override fun allocationSize(value: kotlin.Int?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterInt.allocationSize(value)
        }
    }

    /**
     * Tag and payload order here must match read, which checks the tag before reading the Int.
     */
    override fun write(value: kotlin.Int?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterInt.write(value, buf)
        }
    }
}
