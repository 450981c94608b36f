/*
 * Encodes a list of TrenBaris as a four-byte element count followed by each row through
 * FfiConverterTypeTrenBaris.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTrenBaris: FfiConverterRustBuffer<List<TrenBaris>> {
    override fun read(buf: ByteBuffer): List<TrenBaris> {
        // A zero count returns an empty list without reading further bytes.
        val len = buf.getInt()
        return List<TrenBaris>(len) {
            FfiConverterTypeTrenBaris.read(buf)
        }
    }

    override fun allocationSize(value: List<TrenBaris>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTrenBaris.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TrenBaris>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTrenBaris.write(it, buf)
        }
    }
}
