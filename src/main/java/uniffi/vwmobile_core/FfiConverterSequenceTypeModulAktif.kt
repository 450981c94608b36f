/*
 * Encodes a list of ModulAktif as a four-byte length prefix followed by each element, in order,
 * via FfiConverterTypeModulAktif.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeModulAktif: FfiConverterRustBuffer<List<ModulAktif>> {
    override fun read(buf: ByteBuffer): List<ModulAktif> {
        val len = buf.getInt()
        return List<ModulAktif>(len) {
            FfiConverterTypeModulAktif.read(buf)
        }
    }

    /**
     * Sums the estimate of each element; an empty list needs only the 4 bytes for the count.
     */
    override fun allocationSize(value: List<ModulAktif>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeModulAktif.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ModulAktif>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeModulAktif.write(it, buf)
        }
    }
}
