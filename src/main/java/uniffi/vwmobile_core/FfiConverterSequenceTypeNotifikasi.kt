/*
 * Encodes a list of Notifikasi as a four-byte count followed by each element's encoding from
 * FfiConverterTypeNotifikasi.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeNotifikasi: FfiConverterRustBuffer<List<Notifikasi>> {
    override fun read(buf: ByteBuffer): List<Notifikasi> {
        val len = buf.getInt()
        return List<Notifikasi>(len) {
            FfiConverterTypeNotifikasi.read(buf)
        }
    }

    override fun allocationSize(value: List<Notifikasi>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeNotifikasi.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * Elements are written in iteration order, which read restores by filling indices from 0
     * upward.
     */
    override fun write(value: List<Notifikasi>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeNotifikasi.write(it, buf)
        }
    }
}
