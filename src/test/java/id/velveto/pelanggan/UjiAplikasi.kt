package id.velveto.pelanggan

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule

/** The app as its host starts it (VwApp, then MainActivity) against the portal stand-in. */
abstract class UjiAplikasi {
    @get:Rule
    val ui = createEmptyComposeRule()

    val app: VwApp get() = ApplicationProvider.getApplicationContext()

    fun teks(id: Int, vararg arg: Any): String = app.getString(id, *arg)

    private var skenario: ActivityScenario<MainActivity>? = null

    fun mulai(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { skenario = it }

    /** Runs [blok] on the activity the last mulai() started. */
    fun mulaiTerakhir(blok: (MainActivity) -> Unit) {
        skenario!!.onActivity(blok)
    }

    fun ada(t: String, persis: Boolean = false) =
        ui.onAllNodesWithText(t, substring = !persis).fetchSemanticsNodes().isNotEmpty()

    fun tunggu(t: String, persis: Boolean = false) {
        ui.waitUntil(20_000) { ada(t, persis) }
    }

    fun ketuk(t: String) {
        tunggu(t)
        // Every scrolling container around the node (outermost first) brings it into view.
        val wadah = ui.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText(t, substring = true)))
        repeat(wadah.fetchSemanticsNodes().size) {
            runCatching { wadah[it].performScrollToNode(hasText(t, substring = true)) }
            ui.waitForIdle()
        }
        ui.onNodeWithText(t).performClick()
        ui.waitForIdle()
    }

    /** Signs in through the app's own repo, so the token sits in its KeystoreTokenStore. */
    fun masukLewatRepo(email: String = "budi@contoh.id", sandi: String = "rahasia123") =
        runBlocking { app.repo.login(email, sandi) }

    /**
     * Main frame reached: the bar shows its destinations. The stand-in offers a newer version, so
     * the update gate's dialog comes up too; "later" closes it (unless [tawaran] is false).
     */
    fun tungguUtama(tawaran: Boolean = true) {
        tunggu(teks(R.string.nav_peristiwa))
        if (tawaran) ketuk(teks(R.string.pembaruan_nanti))
    }

    /** The per-app language is process-wide: each test starts from the system's. */
    @After
    fun bahasaSistem() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    companion object {
        @BeforeClass @JvmStatic
        fun portal() = PortalUji.mulai()
    }
}
