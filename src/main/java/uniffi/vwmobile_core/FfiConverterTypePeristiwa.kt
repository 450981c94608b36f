/*
 * Converts a Peristiwa event record between its Kotlin form and the ordered byte layout of a
 * UniFFI RustBuffer. write lays out nine fields, allocationSize totals their encoded sizes
 * beforehand, and read pulls them back in identical order and passes them by position to the
 * constructor.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypePeristiwa: FfiConverterRustBuffer<Peristiwa> {
    override fun read(buf: ByteBuffer): Peristiwa {
        // eventId, modul and timeSync are required strings and confidence a required float, while
        // golongan, nAxle, kelas and odolOver may be null; the two UByte slots sit next to each
        // other, so swapping them would not fail but would silently exchange golongan and nAxle.
        return Peristiwa(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalUByte.read(buf),
            FfiConverterOptionalUByte.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterFloat.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Peristiwa) = (
            FfiConverterString.allocationSize(value.`eventId`) +
            FfiConverterLong.allocationSize(value.`tsMs`) +
            FfiConverterString.allocationSize(value.`modul`) +
            FfiConverterOptionalUByte.allocationSize(value.`golongan`) +
            FfiConverterOptionalUByte.allocationSize(value.`nAxle`) +
            FfiConverterOptionalString.allocationSize(value.`kelas`) +
            FfiConverterOptionalBoolean.allocationSize(value.`odolOver`) +
            FfiConverterFloat.allocationSize(value.`confidence`) +
            FfiConverterString.allocationSize(value.`timeSync`)
    )

    override fun write(value: Peristiwa, buf: ByteBuffer) {
        FfiConverterString.write(value.`eventId`, buf)
        FfiConverterLong.write(value.`tsMs`, buf)
        FfiConverterString.write(value.`modul`, buf)
        FfiConverterOptionalUByte.write(value.`golongan`, buf)
        FfiConverterOptionalUByte.write(value.`nAxle`, buf)
        FfiConverterOptionalString.write(value.`kelas`, buf)
        FfiConverterOptionalBoolean.write(value.`odolOver`, buf)
        FfiConverterFloat.write(value.`confidence`, buf)
        FfiConverterString.write(value.`timeSync`, buf)
    }
}
