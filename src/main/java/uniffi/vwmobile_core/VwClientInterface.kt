package uniffi.vwmobile_core

/**
 * Nullable parameters such as board and tzMenit cross the native boundary as serialized buffers.
 * limit and menit are UInt and travel as Int with the same bits.
 */
interface VwClientInterface {
    
    /**
     * Alamat yang sedang dipakai.
     */
    fun `alamat`(): String
    
    /**
     * Atur override bahasa; `null` membersihkannya.
     */
    fun `aturBahasa`(`tag`: String)
    
    /**
     * Data beranda untuk satu papan.
     */
    fun `beranda`(`board`: String, `tzMenit`: Long?): Beranda
    
    /**
     * Jaminan akurasi untuk papan.
     */
    fun `jaminan`(`board`: String): JaminanAkurasi
    
    /**
     * Kirim satu titik jejak. `lokasi` boleh null.
     */
    fun `jejak`(`pakaiMs`: Long, `perangkat`: Perangkat?, `lokasi`: Titik?)
    
    /**
     * Daftar unit kamera yang tersedia.
     */
    fun `katalogKamera`(): List<KameraKatalog>
    
    /**
     * Laporan untuk rentang `dariMs`..`sampaiMs`.
     */
    fun `laporan`(`board`: String, `dariMs`: Long, `sampaiMs`: Long): Laporan
    
    /**
     * Sesi player live untuk papan.
     */
    fun `liveSesi`(`board`: String): SesiLive
    
    /**
     * Masuk dengan email dan sandi.
     */
    fun `login`(`email`: String, `sandi`: String, `deviceLabel`: String?): Sesi
    
    /**
     * Keluar.
     */
    fun `logout`()
    
    /**
     * Profil akun.
     */
    fun `me`(): Akun
    
    /**
     * Riwayat notifikasi.
     */
    fun `notifikasi`(): List<Notifikasi>
    
    /**
     * Satu halaman peristiwa. `before` = cursor halaman opsional.
     */
    fun `peristiwa`(`board`: String, `before`: String?, `limit`: UInt, `dariMs`: Long?, `sampaiMs`: Long?): HalamanPeristiwa
    
    /**
     * Pindah kamera yang dilihat pada papan.
     */
    fun `pindahKamera`(`board`: String, `kamera`: KameraKatalog)
    
    /**
     * Apakah ada token tersimpan?
     */
    fun `punyaToken`(): Boolean
    
    /**
     * Cabut sesi lewat `tokenHash`.
     */
    fun `revokeSesi`(`tokenHash`: String)
    
    /**
     * Segarkan alamat server.
     */
    fun `segarkanAlamat`(): Boolean
    
    /**
     * Perangkat yang pernah masuk ke akun ini.
     */
    fun `sesiPerangkat`(): List<SesiPerangkat>
    
    /**
     * Data grafik. `menit` = cakupan.
     */
    fun `tren`(`board`: String, `menit`: UInt): Tren
    
    /**
     * The empty companion gives other code a place to declare extension members on
     * VwClientInterface.Companion.
     */
    companion object
}
