/*
 * Converts a KameraKatalog entry to and from the shared byte layout, with each of its seven fields
 * handled by a per-type converter. write emits name, loc, url, status, keandalanPersen, snapshot
 * and dapatDiputar in that order, read takes them back in the same order, and allocationSize adds
 * up the same seven sizes so a buffer can be sized first.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

/** Katalog kamera. */
public object FfiConverterTypeKameraKatalog : FfiConverterRustBuffer<KameraKatalog> {
    /**
     * status and keandalanPersen go through optional converters and can be null here, but name,
     * loc and url cannot.
     */
    override fun read(buf: ByteBuffer): KameraKatalog = KameraKatalog(
        name = FfiConverterString.read(buf),
        loc = FfiConverterString.read(buf),
        url = FfiConverterString.read(buf),
        status = FfiConverterOptionalString.read(buf),
        keandalanPersen = FfiConverterOptionalDouble.read(buf),
        snapshot = FfiConverterBoolean.read(buf),
        dapatDiputar = FfiConverterBoolean.read(buf),
    )

    override fun allocationSize(value: KameraKatalog) = (
            FfiConverterString.allocationSize(value.name) +
                    FfiConverterString.allocationSize(value.loc) +
                    FfiConverterString.allocationSize(value.url) +
                    FfiConverterOptionalString.allocationSize(value.status) +
                    FfiConverterOptionalDouble.allocationSize(value.keandalanPersen) +
                    FfiConverterBoolean.allocationSize(value.snapshot) +
                    FfiConverterBoolean.allocationSize(value.dapatDiputar)
            )

    /**
     * Field order here must stay the same as in read, because the layout carries no field names.
     */
    override fun write(value: KameraKatalog, buf: ByteBuffer) {
        FfiConverterString.write(value.name, buf)
        FfiConverterString.write(value.loc, buf)
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalString.write(value.status, buf)
        FfiConverterOptionalDouble.write(value.keandalanPersen, buf)
        FfiConverterBoolean.write(value.snapshot, buf)
        FfiConverterBoolean.write(value.dapatDiputar, buf)
    }
}
