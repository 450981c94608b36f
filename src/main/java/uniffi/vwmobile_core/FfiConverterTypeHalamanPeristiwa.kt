/*
 * Converts a HalamanPeristiwa page between its Kotlin form and the byte layout shared with the
 * Rust side, by handing each field to that field's own converter. allocationSize adds up the
 * encoded sizes so a buffer can be sized before write fills it. read, write and allocationSize
 * must all visit items, nextBefore, dariCache and usiaMs in the same order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

/**
 * Satu halaman riwayat peristiwa. `nextBefore` adalah kursor halaman berikutnya
 * (null bila tidak ada).
 */
public object FfiConverterTypeHalamanPeristiwa : FfiConverterRustBuffer<HalamanPeristiwa> {
    /**
     * The reads run in the order the arguments are written, and each one moves buf forward, so
     * reordering these lines breaks decoding even though the arguments are named.
     */
    override fun read(buf: ByteBuffer): HalamanPeristiwa = HalamanPeristiwa(
        items = FfiConverterSequenceTypePeristiwa.read(buf),
        nextBefore = FfiConverterOptionalString.read(buf),
        dariCache = FfiConverterBoolean.read(buf),
        usiaMs = FfiConverterLong.read(buf),
    )

    override fun allocationSize(value: HalamanPeristiwa) = (
            FfiConverterSequenceTypePeristiwa.allocationSize(value.items) +
                    FfiConverterOptionalString.allocationSize(value.nextBefore) +
                    FfiConverterBoolean.allocationSize(value.dariCache) +
                    FfiConverterLong.allocationSize(value.usiaMs)
            )

    override fun write(value: HalamanPeristiwa, buf: ByteBuffer) {
        FfiConverterSequenceTypePeristiwa.write(value.items, buf)
        FfiConverterOptionalString.write(value.nextBefore, buf)
        FfiConverterBoolean.write(value.dariCache, buf)
        FfiConverterLong.write(value.usiaMs, buf)
    }
}
