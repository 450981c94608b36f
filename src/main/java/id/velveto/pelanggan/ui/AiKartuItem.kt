/*
 * Renders the AI camera card in a lazy list. A tap anywhere on the card sets the shared source to
 * Board, and the card shows a playing dot while Board is selected.
 */
package id.velveto.pelanggan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SmartToy
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import id.velveto.pelanggan.R

// Kartu kamera AI; ketuk untuk beralih ke sumber Board.
internal class AiKartuItem(private val sumber: MutableState<Sumber>) {
    @Composable
    fun LazyItemScope.Item() {
        // The card and a transparent overlay share one Box. The overlay is drawn last, so it sits
        // on top and takes the taps.
        Box {
            // The lambda passed last shows TitikDiputar only while the source is Board. Reading
            // sumber.value here recomposes the card when the source changes.
            KartuItem(
                icon = Icons.Rounded.SmartToy,
                warnaIkon = MaterialTheme.colorScheme.secondary,
                warnaKartu = Color(0xFFF0EDFF),
                judul = stringResource(R.string.live_kamera_ai),
                keterangan = stringResource(R.string.live_kamera_ai_ket),
                { if (sumber.value is Sumber.Board) TitikDiputar() }
            )
            // matchParentSize makes the overlay the card's size without resizing the Box. A tap
            // sets Board even when it is already selected.
            Box(Modifier.matchParentSize().clickable { sumber.value = Sumber.Board })
        }
    }
}
