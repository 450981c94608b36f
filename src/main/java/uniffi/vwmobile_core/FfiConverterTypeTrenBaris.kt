/*
 * Serializes one TrenBaris as a long, two strings and a long, in the order bucketMs, modul, kunci,
 * n.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeTrenBaris: FfiConverterRustBuffer<TrenBaris> {
    override fun read(buf: ByteBuffer): TrenBaris {
        return TrenBaris(
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    /**
     * The total changes with the encoded lengths of modul and kunci, so it is computed for each
     * value rather than fixed.
     */
    override fun allocationSize(value: TrenBaris) = (
            FfiConverterLong.allocationSize(value.`bucketMs`) +
            FfiConverterString.allocationSize(value.`modul`) +
            FfiConverterString.allocationSize(value.`kunci`) +
            FfiConverterLong.allocationSize(value.`n`)
    )

    /**
     * Must mirror read's order exactly, because nothing in the bytes marks where one field ends.
     */
    override fun write(value: TrenBaris, buf: ByteBuffer) {
        FfiConverterLong.write(value.`bucketMs`, buf)
        FfiConverterString.write(value.`modul`, buf)
        FfiConverterString.write(value.`kunci`, buf)
        FfiConverterLong.write(value.`n`, buf)
    }
}
