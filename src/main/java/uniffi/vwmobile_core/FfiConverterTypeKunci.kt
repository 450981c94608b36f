/*
 * Converts a Kunci row to and from the shared byte layout, with the string kunci written first and
 * the Long n after it, read back in that same order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

/** Satu baris kunci. */
public object FfiConverterTypeKunci : FfiConverterRustBuffer<Kunci> {
    override fun read(buf: ByteBuffer): Kunci = Kunci(
        kunci = FfiConverterString.read(buf),
        n = FfiConverterLong.read(buf),
    )

    override fun allocationSize(value: Kunci) = (
            FfiConverterString.allocationSize(value.kunci) +
                    FfiConverterLong.allocationSize(value.n)
            )

    override fun write(value: Kunci, buf: ByteBuffer) {
        FfiConverterString.write(value.kunci, buf)
        FfiConverterLong.write(value.n, buf)
    }
}
