/*
 * Serializes Akun as email, then optional nama, then boards. read, write and allocationSize all
 * use the matching converters in this fixed order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeAkun: FfiConverterRustBuffer<Akun> {
    override fun read(buf: ByteBuffer): Akun {
        return Akun(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * This is an estimate: email "a@b", no nama and no boards give (4 + 9) + 1 + 4 = 18 bytes.
     */
    override fun allocationSize(value: Akun) = (
            FfiConverterString.allocationSize(value.`email`) +
            FfiConverterOptionalString.allocationSize(value.`nama`) +
            FfiConverterSequenceString.allocationSize(value.`boards`)
    )

    override fun write(value: Akun, buf: ByteBuffer) {
            FfiConverterString.write(value.`email`, buf)
            FfiConverterOptionalString.write(value.`nama`, buf)
            FfiConverterSequenceString.write(value.`boards`, buf)
    }
}
