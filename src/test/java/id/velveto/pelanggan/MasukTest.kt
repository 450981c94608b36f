/*
 * Exercises the login screen through its text fields. The first test checks that the button
 * enables only once both fields hold text, toggles password visibility, and ends on the main frame
 * with a stored token. The second expects wrong credentials, an inactive account and an
 * unreachable portal to each show their own message.
 */
package id.velveto.pelanggan

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/** J3: sign in from LoginScreen, each failure shown as its own text. */
@RunWith(AndroidJUnit4::class)
class MasukTest : UjiAplikasi() {
    /**
     * Fields are found in order by their set-text action, email first. Replacement clears what the
     * previous attempt left behind.
     */
    private fun isi(email: String, sandi: String) {
        ui.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
        ui.onAllNodes(hasSetTextAction())[1].performTextReplacement(sandi)
    }

    @Test
    fun masukMembukaUtamaDenganBoardAkun() {
        mulai()
        tunggu(teks(R.string.masuk_ajakan))
        val tombol = ui.onNodeWithText(teks(R.string.umum_masuk))
        // Disabled until both email and password are filled.
        tombol.assertIsNotEnabled()
        ui.onNodeWithText(teks(R.string.masuk_email_petunjuk)).performTextInput("budi@contoh.id")
        tombol.assertIsNotEnabled()
        ui.onNodeWithText(teks(R.string.masuk_sandi_petunjuk)).performTextInput("rahasia123")
        // The eye shows the password, and its description turns to "hide".
        ui.onNodeWithContentDescription(teks(R.string.masuk_tampilkan_sandi)).performClick()
        // Once the password is shown, its text becomes findable as plain text.
        ui.onNodeWithText("rahasia123").assertExists()
        ui.onNodeWithContentDescription(teks(R.string.masuk_sembunyikan_sandi)).assertExists()
        tombol.assertIsEnabled().performClick()
        tungguUtama()
        tunggu("JBR-01")
        // A successful login must leave a token in KeystoreTokenStore.
        assertNotNull(KeystoreTokenStore(app).ambil())
    }

    @Test
    fun galatMasukMenurutJenisnya() {
        mulai()
        tunggu(teks(R.string.masuk_ajakan))
        isi("budi@contoh.id", "salah")
        ketuk(teks(R.string.umum_masuk))
        tunggu(teks(R.string.masuk_galat_kredensial))
        isi("nonaktif@contoh.id", "nonaktif123")
        ketuk(teks(R.string.umum_masuk))
        tunggu(teks(R.string.masuk_galat_nonaktif))
        // The network failure comes from stopping PortalUji; the finally block restarts it for the
        // tests that follow.
        PortalUji.henti()
        try {
            isi("budi@contoh.id", "rahasia123")
            ketuk(teks(R.string.umum_masuk))
            tunggu(teks(R.string.masuk_galat_jaringan))
        } finally {
            PortalUji.mulai()
        }
    }
}
