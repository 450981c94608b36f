/*
 * Robolectric tests that drive the account screen through Compose. Each test reaches the screen
 * through keAkun, then checks one of three behaviours: session revocation followed by sign-out,
 * switching the app language, or the location-sharing switch. The tests share host state such as
 * the test portal, application locales, shared preferences and granted permissions. For that
 * reason the location test resets its permission and preferences before it starts.
 */
package id.velveto.pelanggan

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import id.velveto.pelanggan.ui.lokasiAktif
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J12 account, J15 language, J16 location sharing, from the account screen. */
@RunWith(AndroidJUnit4::class)
class AkunTest : UjiAplikasi() {
    /**
     * Runs masukLewatRepo and mulai, waits with tungguUtama, then taps nav_lainnya and akun_judul.
     * Waiting for the account's email confirms that the screen shows account data before a test
     * continues.
     */
    private fun keAkun() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.akun_judul))
        tunggu("budi@contoh.id")
    }

    @Test
    fun sesiPerangkatDicabutLaluKeluar() {
        // Opens a second session for the same account labelled Tablet Kantor, so that the account
        // screen lists a device that can be revoked.
        val lain = PortalUji.masuk("budi@contoh.id", "rahasia123", "Tablet Kantor")
        keAkun()
        tunggu("Tablet Kantor")
        // Waiting for akun_perangkat_ini as well ensures that both the current session and the
        // other one are rendered before a revoke button is chosen.
        tunggu(teks(R.string.akun_perangkat_ini))
        // The portal lists sessions in sign-in order: the other device's is the last one to revoke.
        ui.onAllNodesWithText(teks(R.string.akun_cabut)).onLast().performScrollTo().performClick()
        // The other device's row may take time to vanish, so this polls for up to 20 seconds until
        // its label is gone.
        ui.waitUntil(20_000) { !ada("Tablet Kantor") }
        // The revoked session must now be refused by the portal with status 401.
        assertEquals(401, PortalUji.statusMe(lain))
        ketuk(teks(R.string.akun_keluar))
        tunggu(teks(R.string.masuk_ajakan))
        // After signing out, KeystoreTokenStore must hold no token.
        assertNull(KeystoreTokenStore(app).ambil())
    }

    @Test
    fun bahasaSampaiKeCore() {
        keAkun()
        // Choosing Indonesian must set the application locale list to exactly "id".
        ketuk(teks(R.string.bahasa_indonesia))
        assertEquals("id", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.menu_notifikasi))
        // The notification text arrives in Indonesian, so the locale choice affects text that does
        // not come from string resources.
        tunggu("Kendaraan melebihi muatan di lajur 2")
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.akun_judul))
        // Following the system empties the locale list, after which the same notification must
        // appear in English.
        ketuk(teks(R.string.bahasa_ikut_sistem))
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty)
        ketuk(teks(R.string.nav_lainnya))
        ketuk(teks(R.string.menu_notifikasi))
        tunggu("Overloaded vehicle on lane 2")
    }

    @Test
    fun bagikanLokasiMintaPersetujuanDanIzin() {
        // Off and not permitted, whatever an earlier test left in the host.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Removes any stored sharing choice from the lokasi preferences before the screen is
        // opened.
        app.getSharedPreferences("lokasi", Context.MODE_PRIVATE).edit().clear().commit()
        keAkun()
        // onNode needs exactly one toggleable node on the screen, here the location switch, and
        // fails if several match.
        val tombol = ui.onNode(isToggleable()).performScrollTo()
        // Refused permission: the note shows and the switch stays off.
        tombol.performClick()
        // The lokasi_alasan explanation must appear first; the permission request follows only
        // after lokasi_izinkan is tapped.
        tunggu(teks(R.string.lokasi_alasan))
        ketuk(teks(R.string.lokasi_izinkan))
        ui.waitForIdle()
        // Inside the activity given by mulaiTerakhir, the test checks that only coarse location
        // was requested and then answers with a denial.
        mulaiTerakhir { a ->
            val minta = shadowOf(a).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), minta.requestedPermissions.toList())
            a.onRequestPermissionsResult(minta.requestCode, minta.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        tunggu(teks(R.string.lokasi_ditolak))
        tombol.assertIsOff()
        // Granted: on after consent; off again stores false.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // With the permission now granted to the app, tapping lokasi_izinkan after the switch is
        // enough to turn it on.
        tombol.performClick()
        ketuk(teks(R.string.lokasi_izinkan))
        tombol.assertIsOn()
        // lokasiAktif(app) is checked beside the switch in both directions, so the stored value
        // and the UI must agree.
        assertTrue(lokasiAktif(app))
        tombol.performClick()
        tombol.assertIsOff()
        assertFalse(lokasiAktif(app))
    }
}
