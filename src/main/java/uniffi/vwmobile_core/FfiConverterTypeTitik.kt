/*
 * Reads and writes a Titik by handing each field to its own converter in the fixed order lat, lon,
 * akurasiM. The order in read, allocationSize and write must match, or later bytes are misread.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeTitik: FfiConverterRustBuffer<Titik> {
    override fun read(buf: ByteBuffer): Titik {
        return Titik(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalFloat.read(buf),
        )
    }

    /**
     * Counts the same three fields in the same order that write emits them.
     */
    override fun allocationSize(value: Titik) = (
            FfiConverterDouble.allocationSize(value.`lat`) +
            FfiConverterDouble.allocationSize(value.`lon`) +
            FfiConverterOptionalFloat.allocationSize(value.`akurasiM`)
    )

    override fun write(value: Titik, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`lat`, buf)
        FfiConverterDouble.write(value.`lon`, buf)
        FfiConverterOptionalFloat.write(value.`akurasiM`, buf)
    }
}
