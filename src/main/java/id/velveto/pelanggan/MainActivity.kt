package id.velveto.pelanggan

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate for the splash to be installed.
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Splash bertahan sampai konten siap
        var siap = false
        // Re-evaluated while drawing, so the splash stays until Akar calls onSiap.
        splash.setKeepOnScreenCondition { !siap }
        // Fades the splash out over 180 ms, then removes its view.
        splash.setOnExitAnimationListener { pembungkus ->
            pembungkus.view
                .animate()
                .alpha(0f)
                .setDuration(180)
                .withEndAction { pembungkus.remove() }
                .start()
        }
        val repo = (application as VwApp).repo
        setContent {
            MaterialTheme(colorScheme = SkemaVelveto) {
                Akar(repo, onSiap = { siap = true })
            }
        }
    }
}
