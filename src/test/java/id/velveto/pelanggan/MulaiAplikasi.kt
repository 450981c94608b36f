/*
 * Launches MainActivity against PortalUji and saves a PNG of the first screen it settles on. The
 * portal is started in init, while the test class is constructed; the compose rule then launches
 * the activity. The test waits for the login, home or retry-splash text, draws the window's decor
 * view into a bitmap, and writes it to the layar system property's path, or target/layar.png.
 */
package id.velveto.pelanggan

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the portal stand-in, then MainActivity launched by the host
 * (Robolectric) with VW_PORTAL at the stand-in; the screen it reaches goes to target/layar.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class MulaiAplikasi {
    init { PortalUji.mulai() }

    @get:Rule
    val aturan = createAndroidComposeRule<MainActivity>()

    @Test
    fun mulai() {
        val layar = listOf(R.string.masuk_ajakan, R.string.nav_beranda, R.string.splash_coba).map(aturan.activity::getString)
        // Any of the three texts means startup has finished. Login shows with no token, home with
        // a session, and the retry splash when the portal is unreachable; the wait allows up to 30
        // s.
        aturan.waitUntil(30_000) { layar.any { aturan.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        aturan.waitForIdle()
        val v = aturan.activity.window.decorView
        val gambar = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(gambar))
        val berkas = File(System.getProperty("layar") ?: "target/layar.png").absoluteFile
        berkas.outputStream().use { gambar.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("layar: $berkas")
    }
}
