/*
 * Encodes a list of Peristiwa as a leading Int count and then the elements in order, each handled
 * by FfiConverterTypePeristiwa.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePeristiwa: FfiConverterRustBuffer<List<Peristiwa>> {
    override fun read(buf: ByteBuffer): List<Peristiwa> {
        // read builds exactly this many elements, so the count must match the bytes that follow.
        val len = buf.getInt()
        return List<Peristiwa>(len) {
            FfiConverterTypePeristiwa.read(buf)
        }
    }

    override fun allocationSize(value: List<Peristiwa>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePeristiwa.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Peristiwa>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePeristiwa.write(it, buf)
        }
    }
}
