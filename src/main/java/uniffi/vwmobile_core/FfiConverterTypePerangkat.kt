/*
 * Serializes a Perangkat record, whose ten fields are all optional, into a UniFFI RustBuffer and
 * reads it back. write emits the fields in a fixed order, allocationSize adds up each field's
 * encoded size so the buffer can be sized in advance, and read takes them back in that same order.
 * Because every field goes through an optional converter, a record with all fields null still
 * encodes ten presence markers rather than nothing.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypePerangkat: FfiConverterRustBuffer<Perangkat> {
    override fun read(buf: ByteBuffer): Perangkat {
        // Eight optional strings and two optional ints are read here, with ramMb fourth and osSdk
        // sixth; moving either int, or reordering any field, shifts the decoding of every field
        // after it.
        return Perangkat(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: Perangkat) = (
            FfiConverterOptionalString.allocationSize(value.`merek`) +
            FfiConverterOptionalString.allocationSize(value.`model`) +
            FfiConverterOptionalString.allocationSize(value.`soc`) +
            FfiConverterOptionalInt.allocationSize(value.`ramMb`) +
            FfiConverterOptionalString.allocationSize(value.`osVersi`) +
            FfiConverterOptionalInt.allocationSize(value.`osSdk`) +
            FfiConverterOptionalString.allocationSize(value.`osPatch`) +
            FfiConverterOptionalString.allocationSize(value.`perangkatId`) +
            FfiConverterOptionalString.allocationSize(value.`integritas`) +
            FfiConverterOptionalString.allocationSize(value.`appVersi`)
    )

    override fun write(value: Perangkat, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`merek`, buf)
        FfiConverterOptionalString.write(value.`model`, buf)
        FfiConverterOptionalString.write(value.`soc`, buf)
        FfiConverterOptionalInt.write(value.`ramMb`, buf)
        FfiConverterOptionalString.write(value.`osVersi`, buf)
        FfiConverterOptionalInt.write(value.`osSdk`, buf)
        FfiConverterOptionalString.write(value.`osPatch`, buf)
        FfiConverterOptionalString.write(value.`perangkatId`, buf)
        FfiConverterOptionalString.write(value.`integritas`, buf)
        FfiConverterOptionalString.write(value.`appVersi`, buf)
    }
}
