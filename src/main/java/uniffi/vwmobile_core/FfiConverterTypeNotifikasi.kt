/*
 * Converts a Notifikasi entry to and from the shared byte layout in the order jenis, board, tsMs,
 * detail. Each field goes through its own converter. allocationSize adds up their sizes, and read
 * must take the fields back in the same order write puts them down.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

/** Satu entri notifikasi. */
public object FfiConverterTypeNotifikasi : FfiConverterRustBuffer<Notifikasi> {
    /**
     * tsMs sits between two strings, so the reader has to step past board's encoded length before
     * it reaches tsMs.
     */
    override fun read(buf: ByteBuffer): Notifikasi = Notifikasi(
        jenis = FfiConverterString.read(buf),
        board = FfiConverterString.read(buf),
        tsMs = FfiConverterLong.read(buf),
        detail = FfiConverterString.read(buf),
    )

    override fun allocationSize(value: Notifikasi) = (
            FfiConverterString.allocationSize(value.jenis) +
                    FfiConverterString.allocationSize(value.board) +
                    FfiConverterLong.allocationSize(value.tsMs) +
                    FfiConverterString.allocationSize(value.detail)
            )

    override fun write(value: Notifikasi, buf: ByteBuffer) {
        FfiConverterString.write(value.jenis, buf)
        FfiConverterString.write(value.board, buf)
        FfiConverterLong.write(value.tsMs, buf)
        FfiConverterString.write(value.detail, buf)
    }
}
