/*
 * Identity converter for Float across the call boundary; in a buffer each value takes four bytes
 * via getFloat and putFloat.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterFloat: FfiConverter<Float, Float> {
    override fun lift(value: Float): Float {
        return value
    }

    override fun read(buf: ByteBuffer): Float {
        return buf.getFloat()
    }

    override fun lower(value: Float): Float {
        return value
    }

    override fun allocationSize(value: Float) = 4UL

    override fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}
