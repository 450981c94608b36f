/*
 * Converts a JaminanAkurasi record to and from the shared byte layout through one converter per
 * field, eleven fields in all. read takes the fields back in the order write puts them down, and
 * allocationSize sums the same eleven sizes. Adding, removing or reordering a field has to be done
 * the same way in all three methods and in the matching encoding on the Rust side, or every field
 * after the change is read from the wrong bytes.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

/** Integritas citra/konfigurasi/model + drift. */
public object FfiConverterTypeJaminanAkurasi : FfiConverterRustBuffer<JaminanAkurasi> {
    /**
     * name, kota and configAssigned use the optional string converter and may come back null,
     * while board, imageVersion, modelSha256 and configHash are plain strings that are read even
     * when empty.
     */
    override fun read(buf: ByteBuffer): JaminanAkurasi = JaminanAkurasi(
        board = FfiConverterString.read(buf),
        name = FfiConverterOptionalString.read(buf),
        kota = FfiConverterOptionalString.read(buf),
        imageVersion = FfiConverterString.read(buf),
        modelSha256 = FfiConverterString.read(buf),
        configHash = FfiConverterString.read(buf),
        configAssigned = FfiConverterOptionalString.read(buf),
        drift = FfiConverterBoolean.read(buf),
        lastSeenMs = FfiConverterLong.read(buf),
        dariCache = FfiConverterBoolean.read(buf),
        usiaMs = FfiConverterLong.read(buf),
    )

    /**
     * The total is the sum of each field's encoded size, so optional strings and variable-length
     * strings make it differ from one value to the next.
     */
    override fun allocationSize(value: JaminanAkurasi) = (
            FfiConverterString.allocationSize(value.board) +
                    FfiConverterOptionalString.allocationSize(value.name) +
                    FfiConverterOptionalString.allocationSize(value.kota) +
                    FfiConverterString.allocationSize(value.imageVersion) +
                    FfiConverterString.allocationSize(value.modelSha256) +
                    FfiConverterString.allocationSize(value.configHash) +
                    FfiConverterOptionalString.allocationSize(value.configAssigned) +
                    FfiConverterBoolean.allocationSize(value.drift) +
                    FfiConverterLong.allocationSize(value.lastSeenMs) +
                    FfiConverterBoolean.allocationSize(value.dariCache) +
                    FfiConverterLong.allocationSize(value.usiaMs)
            )

    /**
     * Writes from buf's current position onward and expects room for at least
     * allocationSize(value) bytes.
     */
    override fun write(value: JaminanAkurasi, buf: ByteBuffer) {
        FfiConverterString.write(value.board, buf)
        FfiConverterOptionalString.write(value.name, buf)
        FfiConverterOptionalString.write(value.kota, buf)
        FfiConverterString.write(value.imageVersion, buf)
        FfiConverterString.write(value.modelSha256, buf)
        FfiConverterString.write(value.configHash, buf)
        FfiConverterOptionalString.write(value.configAssigned, buf)
        FfiConverterBoolean.write(value.drift, buf)
        FfiConverterLong.write(value.lastSeenMs, buf)
        FfiConverterBoolean.write(value.dariCache, buf)
        FfiConverterLong.write(value.usiaMs, buf)
    }
}
