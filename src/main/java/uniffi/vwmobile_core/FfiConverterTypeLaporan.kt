/*
 * Converts a Laporan report to and from the shared byte layout, field by field, through per-type
 * converters. The rows list goes through the sequence converter for RollupBaris, so its size grows
 * with the number of rows. read, write and allocationSize all follow the order board, dariMs,
 * sampaiMs, rows, dariCache, usiaMs.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

/** Laporan analitik per board dalam rentang `dariMs`..`sampaiMs`. */
public object FfiConverterTypeLaporan : FfiConverterRustBuffer<Laporan> {
    /**
     * The three fixed fields come before rows and the two trailing fields come after it, so the
     * whole sequence has to be consumed before dariCache can be read.
     */
    override fun read(buf: ByteBuffer): Laporan = Laporan(
        board = FfiConverterString.read(buf),
        dariMs = FfiConverterLong.read(buf),
        sampaiMs = FfiConverterLong.read(buf),
        rows = FfiConverterSequenceTypeRollupBaris.read(buf),
        dariCache = FfiConverterBoolean.read(buf),
        usiaMs = FfiConverterLong.read(buf),
    )

    override fun allocationSize(value: Laporan) = (
            FfiConverterString.allocationSize(value.board) +
                    FfiConverterLong.allocationSize(value.dariMs) +
                    FfiConverterLong.allocationSize(value.sampaiMs) +
                    FfiConverterSequenceTypeRollupBaris.allocationSize(value.rows) +
                    FfiConverterBoolean.allocationSize(value.dariCache) +
                    FfiConverterLong.allocationSize(value.usiaMs)
            )

    override fun write(value: Laporan, buf: ByteBuffer) {
        FfiConverterString.write(value.board, buf)
        FfiConverterLong.write(value.dariMs, buf)
        FfiConverterLong.write(value.sampaiMs, buf)
        FfiConverterSequenceTypeRollupBaris.write(value.rows, buf)
        FfiConverterBoolean.write(value.dariCache, buf)
        FfiConverterLong.write(value.usiaMs, buf)
    }
}
