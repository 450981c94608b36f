package id.velveto.pelanggan

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MulaiTest {
    @get:Rule
    val aturan = createAndroidComposeRule<MainActivity>()

    @Test
    fun tanpaTokenDariSplashKeLayarMasuk() {
        val ajakan = aturan.activity.getString(R.string.masuk_ajakan)
        aturan.waitUntil(20_000) { aturan.onAllNodesWithText(ajakan).fetchSemanticsNodes().isNotEmpty() }
        aturan.onNodeWithText(ajakan).assertExists()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun portal() = PortalUji.mulai()
    }
}
