package id.velveto.pelanggan

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** J8: events in pages of 50 by cursor; "load more" ends with the last page. */
@RunWith(AndroidJUnit4::class)
class PeristiwaTest : UjiAplikasi() {
    @Test
    fun halamanDemiHalaman() {
        masukLewatRepo()
        mulai()
        tungguUtama()
        ketuk(teks(R.string.nav_peristiwa))
        tunggu(teks(R.string.peristiwa_sumbu, 2))
        val daftar = ui.onNode(hasScrollAction())
        val lagi = teks(R.string.peristiwa_muat_lagi)
        daftar.performScrollToNode(hasText(lagi))
        ketuk(lagi)
        // 90 events in all: the second page brings the other 40, and no "load more" follows.
        ui.waitUntil(20_000) { runCatching { daftar.performScrollToIndex(89) }.isSuccess }
        ui.waitForIdle()
        assertFalse(ada(lagi))
    }
}
