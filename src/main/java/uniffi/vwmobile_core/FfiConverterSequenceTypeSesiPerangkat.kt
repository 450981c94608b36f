/*
 * Encodes a list of SesiPerangkat as a four-byte count followed by each session's encoding from
 * FfiConverterTypeSesiPerangkat.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSesiPerangkat: FfiConverterRustBuffer<List<SesiPerangkat>> {
    override fun read(buf: ByteBuffer): List<SesiPerangkat> {
        val len = buf.getInt()
        return List<SesiPerangkat>(len) {
            FfiConverterTypeSesiPerangkat.read(buf)
        }
    }

    override fun allocationSize(value: List<SesiPerangkat>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSesiPerangkat.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * The count is written first so that read knows how many elements to pull from the shared
     * buffer.
     */
    override fun write(value: List<SesiPerangkat>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeSesiPerangkat.write(it, buf)
        }
    }
}
