/*
 * Frames a nullable Pembaruan with a leading 0 or 1 tag byte and delegates the value itself to
 * FfiConverterTypePembaruan.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterOptionalTypePembaruan: FfiConverterRustBuffer<Pembaruan?> {
    override fun read(buf: ByteBuffer): Pembaruan? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePembaruan.read(buf)
    }

    /**
     * Null needs exactly one byte; otherwise the tag adds one byte to whatever
     * FfiConverterTypePembaruan reports.
     */
    override fun allocationSize(value: Pembaruan?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePembaruan.allocationSize(value)
        }
    }

    override fun write(value: Pembaruan?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePembaruan.write(value, buf)
        }
    }
}
