/*
 * Serializes a RollupBaris row as the sequence jamMs, modul, kunci, n, two Longs around two
 * strings, and reads it back in the same order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeRollupBaris: FfiConverterRustBuffer<RollupBaris> {
    override fun read(buf: ByteBuffer): RollupBaris {
        return RollupBaris(
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    /**
     * The two Long fields each add a fixed size, so only the lengths of modul and kunci change
     * this total.
     */
    override fun allocationSize(value: RollupBaris) = (
            FfiConverterLong.allocationSize(value.`jamMs`) +
            FfiConverterString.allocationSize(value.`modul`) +
            FfiConverterString.allocationSize(value.`kunci`) +
            FfiConverterLong.allocationSize(value.`n`)
    )

    override fun write(value: RollupBaris, buf: ByteBuffer) {
        FfiConverterLong.write(value.`jamMs`, buf)
        FfiConverterString.write(value.`modul`, buf)
        FfiConverterString.write(value.`kunci`, buf)
        FfiConverterLong.write(value.`n`, buf)
    }
}
