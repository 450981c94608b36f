package uniffi.vwmobile_core

import java.nio.ByteBuffer

public object FfiConverterTypeVwError: FfiConverterRustBuffer<VwException> {
    override fun read(buf: ByteBuffer): VwException {
        
            // The leading Int tag selects the variant and must match the numbers write emits. Only
            // tags 1 to 6 are valid; any other tag throws rather than being decoded as a guess.
            return when(buf.getInt()) {
            1 -> VwException.Jaringan(
                FfiConverterString.read(buf),
                )
            // No fields follow this tag.
            2 -> VwException.AuthKedaluwarsa(
                )
            3 -> VwException.SertifikatDitolak(
                FfiConverterString.read(buf),
                )
            // For Ditolak and Server the UShort code comes before the message, so the read order
            // must stay code first, then message.
            4 -> VwException.Ditolak(
                FfiConverterUShort.read(buf),
                FfiConverterString.read(buf),
                )
            5 -> VwException.Server(
                FfiConverterUShort.read(buf),
                FfiConverterString.read(buf),
                )
            6 -> VwException.Lokal(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * Each variant costs 4 bytes for its tag plus its fields. AuthKedaluwarsa is exactly 4 bytes;
     * Ditolak is 4 + 2 for the UShort code, plus the string's size.
     */
    override fun allocationSize(value: VwException): ULong {
        return when(value) {
            is VwException.Jaringan -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`pesan`)
            )
            is VwException.AuthKedaluwarsa -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is VwException.SertifikatDitolak -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`pesan`)
            )
            is VwException.Ditolak -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUShort.allocationSize(value.`kode`)
                + FfiConverterString.allocationSize(value.`pesan`)
            )
            is VwException.Server -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUShort.allocationSize(value.`kode`)
                + FfiConverterString.allocationSize(value.`pesan`)
            )
            is VwException.Lokal -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`pesan`)
            )
        }
    }

    override fun write(value: VwException, buf: ByteBuffer) {
        // These tag numbers are the contract with read. Renumbering only one side makes errors
        // decode as the wrong variant.
        when(value) {
            is VwException.Jaringan -> {
                buf.putInt(1)
                FfiConverterString.write(value.`pesan`, buf)
                Unit
            }
            is VwException.AuthKedaluwarsa -> {
                buf.putInt(2)
                Unit
            }
            is VwException.SertifikatDitolak -> {
                buf.putInt(3)
                FfiConverterString.write(value.`pesan`, buf)
                Unit
            }
            is VwException.Ditolak -> {
                buf.putInt(4)
                FfiConverterUShort.write(value.`kode`, buf)
                FfiConverterString.write(value.`pesan`, buf)
                Unit
            }
            is VwException.Server -> {
                buf.putInt(5)
                FfiConverterUShort.write(value.`kode`, buf)
                FfiConverterString.write(value.`pesan`, buf)
                Unit
            }
            is VwException.Lokal -> {
                buf.putInt(6)
                FfiConverterString.write(value.`pesan`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
