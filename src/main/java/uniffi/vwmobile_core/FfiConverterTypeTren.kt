/*
 * Serializes a Tren as three longs (bucketMs, dariMs, sampaiMs) followed by its rows, which go to
 * the TrenBaris sequence converter.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeTren: FfiConverterRustBuffer<Tren> {
    /**
     * Fields must be consumed in exactly the order write emits them, since the buffer carries no
     * field tags.
     */
    override fun read(buf: ByteBuffer): Tren {
        return Tren(
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterSequenceTypeTrenBaris.read(buf),
        )
    }

    /**
     * The rows term varies with the row count and content, so the size must be computed for each
     * value before writing.
     */
    override fun allocationSize(value: Tren) = (
            FfiConverterLong.allocationSize(value.`bucketMs`) +
            FfiConverterLong.allocationSize(value.`dariMs`) +
            FfiConverterLong.allocationSize(value.`sampaiMs`) +
            FfiConverterSequenceTypeTrenBaris.allocationSize(value.`rows`)
    )

    override fun write(value: Tren, buf: ByteBuffer) {
        FfiConverterLong.write(value.`bucketMs`, buf)
        FfiConverterLong.write(value.`dariMs`, buf)
        FfiConverterLong.write(value.`sampaiMs`, buf)
        FfiConverterSequenceTypeTrenBaris.write(value.`rows`, buf)
    }
}
