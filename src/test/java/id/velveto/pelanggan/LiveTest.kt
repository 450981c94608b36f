package id.velveto.pelanggan

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.text.HtmlCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J7: the board's session reaches the player; cameras are listed, filtered, played, and take the AI. */
@RunWith(AndroidJUnit4::class)
class LiveTest : UjiAplikasi() {
    private fun cari(t: String) {
        ui.onNode(hasSetTextAction()).performTextReplacement(t)
        ui.waitForIdle()
    }

    @Test
    fun sesiBoardKameraDanPindahAi() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_live))
        tunggu(teks(R.string.live_sumber_board))
        ui.waitUntil(20_000) { PortalUji.keadaan().contains("/tayang/board/JBR-01/") }

        // Full screen, and back.
        ui.onNodeWithContentDescription(teks(R.string.live_layar_penuh)).performClick()
        ui.onNodeWithContentDescription(teks(R.string.live_keluar_layar_penuh)).performClick()
        ui.waitUntil(20_000) { ui.onAllNodesWithContentDescription(teks(R.string.live_keluar_layar_penuh)).fetchSemanticsNodes().isEmpty() }

        // Three of the account's five cameras can play; the filter looks at name and place.
        tunggu(teks(R.string.live_semua_kamera, 3))
        tunggu("Gerbang Masuk")
        tunggu(teks(R.string.sehat_tersendat))
        cari("hayam")
        assertFalse(ada("Jembatan Timbang"))
        tunggu("Gerbang Masuk")
        cari("zzz")
        tunggu(teks(R.string.live_tak_cocok, "zzz"))
        cari("")

        // Playing a camera (the raw-stream note shows), then back to the board source through the AI card.
        val mentah = HtmlCompat.fromHtml(teks(R.string.live_mentah), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        ketuk("Jembatan Timbang")
        tunggu(mentah)
        ketuk(teks(R.string.live_kamera_ai))
        ui.waitUntil(20_000) { !ada(mentah) }

        // Moving the board's AI to a camera tells the portal and returns to the board source.
        ketuk("Jembatan Timbang")
        ketuk(teks(R.string.live_ai_pindah))
        ui.waitUntil(20_000) { !ada(mentah) }
        assertTrue(PortalUji.keadaan().contains("\"JBR-01\": \"https://127.0.0.1:18993/tayang/kamera/jbr01-jembatan.mp4\""))
    }
}
