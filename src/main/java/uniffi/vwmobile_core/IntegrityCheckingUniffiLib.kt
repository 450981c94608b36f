/*
 * Declares a JNA binding to a native library that exposes only integrity queries: one
 * Short-returning checksum function per exported constructor, free function and object method,
 * plus an Int contract version. Nothing here loads the library; JNA supplies an instance when the
 * interface is bound.
 */
package uniffi.vwmobile_core

/**
 * Because this extends com.sun.jna.Library, JNA resolves each method by its exact name as a native
 * symbol, so a renamed or misspelled method fails only when it is first called.
 */
internal interface IntegrityCheckingUniffiLib : com.sun.jna.Library {
    // Integrity check functions only
    fun uniffi_vwmobile_core_checksum_constructor_vwclient_new(
    ): Short
    fun uniffi_vwmobile_core_checksum_func_periksa_pembaruan(
    ): Short
    fun uniffi_vwmobile_core_checksum_func_url_unduhan_sah(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_tokenstore_ambil(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_tokenstore_hapus(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_tokenstore_simpan(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_alamat(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_atur_bahasa(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_beranda(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_jaminan(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_jejak(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_katalog_kamera(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_laporan(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_live_sesi(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_login(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_logout(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_me(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_notifikasi(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_peristiwa(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_pindah_kamera(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_punya_token(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_revoke_sesi(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_segarkan_alamat(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_sesi_perangkat(
    ): Short
    fun uniffi_vwmobile_core_checksum_method_vwclient_tren(
    ): Short
    /**
     * Unlike the checksums, this one returns an Int; like every other function here, it takes no
     * arguments.
     */
    fun ffi_vwmobile_core_uniffi_contract_version(
    ): Int
}
