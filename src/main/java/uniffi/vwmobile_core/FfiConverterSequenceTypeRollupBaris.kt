/*
 * Encodes a list of RollupBaris as a four-byte count and then each element via
 * FfiConverterTypeRollupBaris, keeping list order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRollupBaris: FfiConverterRustBuffer<List<RollupBaris>> {
    override fun read(buf: ByteBuffer): List<RollupBaris> {
        val len = buf.getInt()
        return List<RollupBaris>(len) {
            FfiConverterTypeRollupBaris.read(buf)
        }
    }

    override fun allocationSize(value: List<RollupBaris>): ULong {
        val sizeForLength = 4UL
        // The result is the total of each row's estimate plus 4 for the count, computed before any
        // bytes are written.
        val sizeForItems = value.map { FfiConverterTypeRollupBaris.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RollupBaris>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRollupBaris.write(it, buf)
        }
    }
}
