/*
 * Converts a Sesi record (email, an optional nama and a list of board strings) to and from a
 * UniFFI RustBuffer, with write, allocationSize and read all walking the fields in the same order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeSesi: FfiConverterRustBuffer<Sesi> {
    override fun read(buf: ByteBuffer): Sesi {
        return Sesi(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: Sesi) = (
            FfiConverterString.allocationSize(value.`email`) +
            FfiConverterOptionalString.allocationSize(value.`nama`) +
            FfiConverterSequenceString.allocationSize(value.`boards`)
    )

    override fun write(value: Sesi, buf: ByteBuffer) {
        FfiConverterString.write(value.`email`, buf)
        FfiConverterOptionalString.write(value.`nama`, buf)
        // boards is written last through the sequence converter, so its elements follow its count.
        FfiConverterSequenceString.write(value.`boards`, buf)
    }
}
