/*
 * Draws the JamChip for list index i: the item becomes an Int jam, which is looked up in perJam
 * and compared with jamPilih.
 */
package id.velveto.pelanggan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class IsiHarianIsi(
    private val items: List<Any?>,
    private val perJam: Map<Int, Long>,
    private val jamPilih: MutableState<Int>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val jam = (items[i] as Number).toInt()
        // A jam missing from perJam shows 0.
        val jumlah = perJam[jam] ?: 0L
        val terpilih = jam == jamPilih.value
        // Reused until jamPilih or jam changes.
        val klik = remember(jamPilih, jam) { IsiHarianJamKlik(jam, jamPilih) }
        JamChip(jam, jumlah, terpilih, klik)
    }
}
