package id.velveto.pelanggan

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule

/** The app as its host starts it (VwApp, then MainActivity) against the portal stand-in. */
abstract class UjiAplikasi {
    @get:Rule
    val ui = createEmptyComposeRule()

    val app: VwApp get() = ApplicationProvider.getApplicationContext()

    fun teks(id: Int, vararg arg: Any): String = app.getString(id, *arg)

    fun mulai(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    fun ada(t: String) = ui.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty()

    fun tunggu(t: String) {
        ui.waitUntil(20_000) { ada(t) }
    }

    fun ketuk(t: String) {
        tunggu(t)
        ui.onNodeWithText(t).apply { runCatching { performScrollTo() } }.performClick()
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

    companion object {
        @BeforeClass @JvmStatic
        fun portal() = PortalUji.mulai()
    }
}
