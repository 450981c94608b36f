/*
 * Encodes a list of Kunci as an Int count followed by each element, written and read through
 * FfiConverterTypeKunci.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeKunci: FfiConverterRustBuffer<List<Kunci>> {
    override fun read(buf: ByteBuffer): List<Kunci> {
        val len = buf.getInt()
        return List<Kunci>(len) {
            FfiConverterTypeKunci.read(buf)
        }
    }

    override fun allocationSize(value: List<Kunci>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeKunci.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * The size goes out before the elements, so an empty list becomes just a four-byte zero count.
     */
    override fun write(value: List<Kunci>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeKunci.write(it, buf)
        }
    }
}
