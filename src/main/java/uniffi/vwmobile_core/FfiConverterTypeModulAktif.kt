/*
 * Converts a ModulAktif value to and from the shared byte layout: the module string comes first,
 * then the kelas list, which goes through the string sequence converter. read, write and
 * allocationSize follow that same order.
 */
package uniffi.vwmobile_core

import java.nio.ByteBuffer

/** Modul aktif + label kelas. */
public object FfiConverterTypeModulAktif : FfiConverterRustBuffer<ModulAktif> {
    override fun read(buf: ByteBuffer): ModulAktif = ModulAktif(
        module = FfiConverterString.read(buf),
        kelas = FfiConverterSequenceString.read(buf),
    )

    override fun allocationSize(value: ModulAktif) = (
            FfiConverterString.allocationSize(value.module) +
                    FfiConverterSequenceString.allocationSize(value.kelas)
            )

    override fun write(value: ModulAktif, buf: ByteBuffer) {
        FfiConverterString.write(value.module, buf)
        FfiConverterSequenceString.write(value.kelas, buf)
    }
}
