/*
 * Converts Beranda to and from a byte buffer one field at a time: board, name, kota, online, three
 * Long counters, golongan, kelas, modulAktif, dariCache and usiaMs. read passes the values
 * positionally to the constructor, so its order must equal both the constructor's parameter order
 * and write's order. A mismatch shifts bytes into the wrong fields. allocationSize sums the
 * estimates of the fields so that lowerIntoRustBuffer can allocate enough space.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeBeranda: FfiConverterRustBuffer<Beranda> {
    /**
     * Kotlin evaluates the arguments left to right, each consuming its bytes from buf. That is
     * what makes the positional construction line up with the written layout.
     */
    override fun read(buf: ByteBuffer): Beranda {
        return Beranda(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterSequenceTypeKunci.read(buf),
            FfiConverterSequenceTypeKunci.read(buf),
            FfiConverterSequenceTypeModulAktif.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    /**
     * The fixed-width part is 1 + 8 * 3 + 1 + 8 = 34 bytes; the strings, optionals and lists add
     * their own variable sizes.
     */
    override fun allocationSize(value: Beranda) = (
            FfiConverterString.allocationSize(value.`board`) +
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalString.allocationSize(value.`kota`) +
            FfiConverterBoolean.allocationSize(value.`online`) +
            FfiConverterLong.allocationSize(value.`totalHariIni`) +
            FfiConverterLong.allocationSize(value.`odolOver`) +
            FfiConverterLong.allocationSize(value.`odolTotal`) +
            FfiConverterSequenceTypeKunci.allocationSize(value.`golongan`) +
            FfiConverterSequenceTypeKunci.allocationSize(value.`kelas`) +
            FfiConverterSequenceTypeModulAktif.allocationSize(value.`modulAktif`) +
            FfiConverterBoolean.allocationSize(value.`dariCache`) +
            FfiConverterLong.allocationSize(value.`usiaMs`)
    )

    /**
     * Order here must stay identical to read. golongan and kelas share one converter, so swapping
     * them would not fail but would silently exchange their contents.
     */
    override fun write(value: Beranda, buf: ByteBuffer) {
            FfiConverterString.write(value.`board`, buf)
            FfiConverterOptionalString.write(value.`name`, buf)
            FfiConverterOptionalString.write(value.`kota`, buf)
            FfiConverterBoolean.write(value.`online`, buf)
            FfiConverterLong.write(value.`totalHariIni`, buf)
            FfiConverterLong.write(value.`odolOver`, buf)
            FfiConverterLong.write(value.`odolTotal`, buf)
            FfiConverterSequenceTypeKunci.write(value.`golongan`, buf)
            FfiConverterSequenceTypeKunci.write(value.`kelas`, buf)
            FfiConverterSequenceTypeModulAktif.write(value.`modulAktif`, buf)
            FfiConverterBoolean.write(value.`dariCache`, buf)
            FfiConverterLong.write(value.`usiaMs`, buf)
    }
}
