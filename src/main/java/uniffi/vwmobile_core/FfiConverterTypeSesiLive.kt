/*
 * Moves a SesiLive record, a url string followed by the Long berlakuMs, across the UniFFI
 * boundary; read must consume the string before the Long because that is the order write emits
 * them.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeSesiLive: FfiConverterRustBuffer<SesiLive> {
    override fun read(buf: ByteBuffer): SesiLive {
        return SesiLive(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: SesiLive) = (
            FfiConverterString.allocationSize(value.`url`) +
            FfiConverterLong.allocationSize(value.`berlakuMs`)
    )

    override fun write(value: SesiLive, buf: ByteBuffer) {
        FfiConverterString.write(value.`url`, buf)
        FfiConverterLong.write(value.`berlakuMs`, buf)
    }
}
