/*
 * Checks where startup lands, depending on the stored token and whether PortalUji answers. No
 * token leads to login, a valid one to the main frame, and a revoked one back to login with the
 * token cleared. An unreachable portal gives the offline splash, and both its retry and continue
 * buttons are tried.
 */
package id.velveto.pelanggan

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** J1/J2: the start and the session check choose login, the main frame or the offline splash. */
@RunWith(AndroidJUnit4::class)
class SesiTest : UjiAplikasi() {
    @Test
    fun tanpaTokenKeLayarMasuk() {
        mulai()
        tunggu(teks(R.string.masuk_ajakan))
    }

    @Test
    fun tokenTersimpanLangsungKeUtama() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        tunggu("JBR-01")
        assertFalse(ada(teks(R.string.masuk_ajakan)))
    }

    @Test
    fun tokenDicabutKembaliKeMasukTanpaToken() {
        masukLewatRepo()
        // Revokes this device's own session (the one marked ini), so the stored token is refused
        // at the next start.
        runBlocking { app.repo.revokeSesi(app.repo.sesiPerangkat().first { it.ini }.tokenHash) }
        mulai()
        tunggu(teks(R.string.masuk_ajakan))
        assertNull(KeystoreTokenStore(app).ambil())
    }

    @Test
    fun portalMatiSplashLuringLaluCobaLagi() {
        masukLewatRepo()
        PortalUji.henti()
        try {
            mulai()
            tunggu(teks(R.string.galat_jaringan))
            // The portal is back before retry is tapped, so retry reaches the main frame; mulai
            // returns at once if the portal is already up.
            PortalUji.mulai()
            ketuk(teks(R.string.splash_coba))
            tungguUtama()
        } finally {
            PortalUji.mulai()
        }
    }

    @Test
    fun portalMatiLanjutTanpaAkunAtauMasuk() {
        masukLewatRepo()
        PortalUji.henti()
        try {
            // use closes the first scenario, so the second mulai starts again from the splash.
            mulai().use {
                ketuk(teks(R.string.splash_lanjut))
                tunggu(teks(R.string.board_luring))
            }
            mulai()
            ketuk(teks(R.string.umum_masuk))
            tunggu(teks(R.string.masuk_ajakan))
        } finally {
            PortalUji.mulai()
        }
    }
}
