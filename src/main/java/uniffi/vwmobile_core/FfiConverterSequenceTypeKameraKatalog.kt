/*
 * Encodes a list of KameraKatalog as a four-byte count followed by each element through
 * FfiConverterTypeKameraKatalog, in list order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeKameraKatalog: FfiConverterRustBuffer<List<KameraKatalog>> {
    override fun read(buf: ByteBuffer): List<KameraKatalog> {
        // The count is a signed Int and must equal the number of elements that follow in the same
        // buffer; a negative count makes the List constructor throw.
        val len = buf.getInt()
        return List<KameraKatalog>(len) {
            FfiConverterTypeKameraKatalog.read(buf)
        }
    }

    override fun allocationSize(value: List<KameraKatalog>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeKameraKatalog.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<KameraKatalog>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeKameraKatalog.write(it, buf)
        }
    }
}
