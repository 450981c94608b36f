/*
 * Downloads an update APK over HTTP into a fixed cache file, hashing it with SHA-256 while it
 * streams and reporting progress through a callback. The saved file is then checked for the ZIP
 * signature and, when a hash is given, against that hash; any failure deletes it and returns
 * Gagal. After both checks pass, it checks the install permission and hands a FileProvider URI to
 * the system installer. When the result is ButuhIzin, bukaIzinSumber can open the matching
 * settings screen.
 */
package id.velveto.pelanggan.pembaruan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import id.velveto.pelanggan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import uniffi.vwmobile_core.urlUnduhanSah

private const val NAMA_BERKAS = "velveto-pembaruan.apk"
/**
 * Read buffer of 65,536 bytes. Each read passes up to this many bytes to both the file and the
 * digest.
 */
private const val PETAK = 64 * 1024

/**
 * Mengunduh APK dari [url] ke cache, memverifikasi SHA-256 bila disediakan, lalu
 * menyerahkannya ke penginstal bawaan. Unduhan yang bukan APK atau yang sidik
 * jarinya berbeda ditolak sebelum diserahkan ke penginstal.
 */
suspend fun unduhDanPasang(
    ctx: Context,
    url: String,
    sha256: String?,
    kemajuan: (Float) -> Unit,
): HasilPasang = withContext(Dispatchers.IO) {
    // Tolak URL yang tidak sah SEBELUM membuka koneksi apa pun.
    if (!urlUnduhanSah(url)) {
        return@withContext HasilPasang.Gagal(ctx.getString(R.string.pasang_url_ditolak))
    }
    val dir = File(ctx.cacheDir, "pembaruan").apply { mkdirs() }
    // Removes any earlier download first, so a stale file can never pass the checks below.
    val berkas = File(dir, NAMA_BERKAS).apply { delete() }
    val digestNya = MessageDigest.getInstance("SHA-256")

    val koneksi = try {
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000
            readTimeout = 30_000
            // Redirects are followed by the connection itself. The URL check above sees only the
            // starting URL.
            instanceFollowRedirects = true
        }
    } catch (e: Exception) {
        berkas.delete()
        return@withContext HasilPasang.Gagal(ctx.getString(R.string.pasang_unduh_gagal, e.message ?: e.javaClass.simpleName))
    }

    try {
        // The stream is opened before the status check, so an error status may surface as an
        // exception caught below instead.
        koneksi.inputStream.use { masuk ->
            if (koneksi.responseCode / 100 != 2) {
                return@withContext HasilPasang.Gagal(
                    ctx.getString(R.string.pasang_unduh_gagal, koneksi.responseCode.toString())
                )
            }
            val total = koneksi.contentLengthLong
            var terkini = 0L
            val buf = ByteArray(PETAK)
            berkas.outputStream().use { keluar ->
                while (true) {
                    val terbaca = masuk.read(buf)
                    if (terbaca < 0) break
                    keluar.write(buf, 0, terbaca)
                    // The hash is built during the download, so the file is never read a second
                    // time for it.
                    digestNya.update(buf, 0, terbaca)
                    terkini += terbaca
                    // Progress is a fraction of the declared length. For example, 65,536 of
                    // 2,000,000 bytes gives about 0.033. It is -1 when the server sends no length.
                    kemajuan(if (total > 0) terkini.toFloat() / total else -1f)
                }
            }
        }
    } catch (e: Exception) {
        berkas.delete()
        return@withContext HasilPasang.Gagal(ctx.getString(R.string.pasang_unduh_gagal, e.message ?: e.javaClass.simpleName))
    }

    // Sanity: arsip APK adalah ZIP → berawalan "PK\u0003\u0004".
    val header = ByteArray(4)
    // A file shorter than four bytes leaves zeros in the header, which fails the check.
    berkas.inputStream().use { it.read(header) }
    if (header[0] != 0x50.toByte() || header[1] != 0x4B.toByte() || header[2] != 0x03.toByte() || header[3] != 0x04.toByte()) {
        berkas.delete()
        return@withContext HasilPasang.Gagal(ctx.getString(R.string.pasang_bukan_apk))
    }

    // Verifikasi sidik jari; dilewati bila sha256 tidak disediakan.
    if (sha256 != null) {
        // Produces 64 lowercase hex characters. The comparison ignores case, so an uppercase
        // expected hash still matches.
        val hex = digestNya.digest().joinToString("") { "%02x".format(it) }
        if (!hex.equals(sha256, ignoreCase = true)) {
            berkas.delete()
            return@withContext HasilPasang.Gagal(ctx.getString(R.string.pasang_sidik_beda))
        }
    }

    // The verified file is kept in cache here. The caller gets ButuhIzin instead of an installer
    // launch.
    if (!ctx.packageManager.canRequestPackageInstalls()) {
        return@withContext HasilPasang.ButuhIzin
    }

    // The authority must match a FileProvider that covers this cache directory. Otherwise
    // getUriForFile throws.
    val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.berkas", berkas)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Diserahkan only means the installer activity started, not that the install finished.
    runCatching { ctx.startActivity(intent) }.fold(
        onSuccess = { HasilPasang.Diserahkan },
        onFailure = {
            HasilPasang.Gagal(ctx.getString(R.string.pasang_unduh_gagal, it.message ?: "installer"))
        },
    )
}

/** Buka layar izin "pasang dari sumber ini" untuk aplikasi kita. */
fun bukaIzinSumber(ctx: Context) {
    val intent = Intent(
        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
        Uri.parse("package:${ctx.packageName}"),
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // If the per-app settings page cannot open, the general unknown-sources list is tried. A
    // second failure is ignored.
    runCatching { ctx.startActivity(intent) }.onFailure {
        // Bila halaman per-aplikasi gagal dibuka → daftar umum.
        runCatching {
            ctx.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
