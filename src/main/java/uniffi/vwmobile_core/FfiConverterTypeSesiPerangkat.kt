/*
 * Encodes a SesiPerangkat record into a UniFFI RustBuffer and decodes it back, using one fixed
 * field order shared by write, allocationSize and read; deviceLabel is the only field that may be
 * null.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeSesiPerangkat: FfiConverterRustBuffer<SesiPerangkat> {
    override fun read(buf: ByteBuffer): SesiPerangkat {
        // The two Longs and the two Booleans each form an adjacent pair, so a swap within a pair
        // would go unnoticed at runtime: createdMs would turn into lastUsedMs, or ini into aktif.
        return SesiPerangkat(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: SesiPerangkat) = (
            FfiConverterString.allocationSize(value.`tokenHash`) +
            FfiConverterOptionalString.allocationSize(value.`deviceLabel`) +
            FfiConverterLong.allocationSize(value.`createdMs`) +
            FfiConverterLong.allocationSize(value.`lastUsedMs`) +
            FfiConverterBoolean.allocationSize(value.`ini`) +
            FfiConverterBoolean.allocationSize(value.`aktif`)
    )

    override fun write(value: SesiPerangkat, buf: ByteBuffer) {
        FfiConverterString.write(value.`tokenHash`, buf)
        FfiConverterOptionalString.write(value.`deviceLabel`, buf)
        FfiConverterLong.write(value.`createdMs`, buf)
        FfiConverterLong.write(value.`lastUsedMs`, buf)
        FfiConverterBoolean.write(value.`ini`, buf)
        FfiConverterBoolean.write(value.`aktif`, buf)
    }
}
