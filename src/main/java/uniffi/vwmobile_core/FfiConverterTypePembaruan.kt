/*
 * Converts a Pembaruan record to and from the flat byte layout carried in a RustBuffer across the
 * UniFFI boundary. write appends the seven fields in a fixed order, allocationSize sums each
 * field's encoded size so the buffer can be sized before writing, and read consumes the same seven
 * fields in that order to rebuild the record.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypePembaruan: FfiConverterRustBuffer<Pembaruan> {
    override fun read(buf: ByteBuffer): Pembaruan {
        // Arguments are passed by position, so the constructor's parameter order must match the
        // wire order; a mismatch between same-typed fields would silently put one string's value
        // into another instead of failing.
        return Pembaruan(
            FfiConverterUInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Pembaruan) = (
            FfiConverterUInt.allocationSize(value.`versionCode`) +
            FfiConverterString.allocationSize(value.`versionName`) +
            FfiConverterString.allocationSize(value.`url`) +
            FfiConverterBoolean.allocationSize(value.`wajib`) +
            FfiConverterOptionalString.allocationSize(value.`sha256`) +
            FfiConverterString.allocationSize(value.`catatanId`) +
            FfiConverterString.allocationSize(value.`catatanEn`)
    )

    override fun write(value: Pembaruan, buf: ByteBuffer) {
        // The order of these calls is the wire format and must match read field for field; sha256
        // alone goes through the optional converter, so a null hash is still encoded rather than
        // skipped.
        FfiConverterUInt.write(value.`versionCode`, buf)
        FfiConverterString.write(value.`versionName`, buf)
        FfiConverterString.write(value.`url`, buf)
        FfiConverterBoolean.write(value.`wajib`, buf)
        FfiConverterOptionalString.write(value.`sha256`, buf)
        FfiConverterString.write(value.`catatanId`, buf)
        FfiConverterString.write(value.`catatanEn`, buf)
    }
}
