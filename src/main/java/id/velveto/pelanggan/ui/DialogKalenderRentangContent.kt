/*
 * Renders the body of a date-range picker: preset chips, month navigation, a weekday header, a day
 * grid, a summary line and reset/apply buttons. The start, end and displayed-month values are
 * MutableState objects owned by the caller, so every chip, arrow or cell tap writes to them and
 * Compose recomposes the whole column with the new highlight. A range is built by tapping a start
 * day, then an end day, or by choosing a preset. The chosen bounds reach the caller only through
 * onTerapkan when the apply button is pressed.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import id.velveto.pelanggan.R

/**
 * Day values are compared as Long keys: hariBerdata is checked by exact membership, and preset and
 * cell values are compared to awal/akhir with ==.
 */
@Composable
internal fun DialogKalenderRentangContent(
    ctx: Context,
    awal: MutableState<Long?>,
    akhir: MutableState<Long?>,
    bulan: MutableState<Long>,
    hariBerdata: Set<Long>,
    onTerapkan: (Long, Long) -> Unit,
) {
    Column(Modifier.padding(18.dp)) {
        // --- baris preset ---
        val now = sekarangHariWib()
        // 86_400_000 ms is one day, so the 7-day preset runs from six days before now to now,
        // seven days counting both ends; the 30-day preset works the same way with 29.
        val presets = listOf(
            ctx.getString(R.string.kal_hari_ini) to (now to now),
            ctx.getString(R.string.kal_7_hari) to (now - 6 * 86_400_000L to now),
            ctx.getString(R.string.kal_30_hari) to (now - 29 * 86_400_000L to now),
            ctx.getString(R.string.kal_minggu_ini) to (awalMinggu(now) to now),
            ctx.getString(R.string.kal_bulan_ini) to (awalBulan(now) to now),
        )
        // The first three presets fill the top row and the remaining two fill a second row, so the
        // chips fit the dialog width.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A chip is highlighted only when both awal and akhir equal its bounds exactly; a
            // hand-picked range with the same days also lights it.
            presets.take(3).forEach { (label, cakupan) ->
                val aktif = awal.value == cakupan.first && akhir.value == cakupan.second
                ChipPraset(label, aktif) {
                    awal.value = cakupan.first
                    akhir.value = cakupan.second
                    // Moving bulan to the month of the preset start keeps the start visible; a
                    // 30-day range that crosses a month boundary opens on the earlier month.
                    bulan.value = awalBulan(cakupan.first)
                }
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Same behaviour as the top row, for the presets after the third.
            presets.drop(3).forEach { (label, cakupan) ->
                val aktif = awal.value == cakupan.first && akhir.value == cakupan.second
                ChipPraset(label, aktif) {
                    awal.value = cakupan.first
                    akhir.value = cakupan.second
                    bulan.value = awalBulan(cakupan.first)
                }
            }
        }

        HorizontalDivider(color = garisKartu)

        // --- navigasi bulan ---
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrows change only the displayed month; the selected range stays as it is even
            // when it is off-screen.
            TombolBulat(Icons.Rounded.ChevronLeft, {
                bulan.value = geserBulan(bulan.value, -1)
            })
            Text(
                namaBulan(bulan.value),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            TombolBulat(Icons.Rounded.ChevronRight, {
                bulan.value = geserBulan(bulan.value, 1)
            })
        }

        // --- header hari ---
        Row(Modifier.fillMaxWidth()) {
            // Each header label gets weight 1f, the same as every grid cell, so the labels line up
            // with the day columns below.
            stringArrayResource(R.array.kal_hari_singkat).forEach {
                Text(
                    it,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.outline,
                )
            }
        }

        // --- sel tanggal ---
        selBulan(bulan.value).chunked(7).forEach { minggu ->
            Row(Modifier.fillMaxWidth()) {
                // Null entries become empty square boxes that take up a column slot, so days stay
                // under the right weekday.
                minggu.forEach { ms ->
                    if (ms == null) {
                        Box(Modifier.weight(1f).aspectRatio(1f))
                    } else {
                        // The fourth argument marks days that appear in hariBerdata.
                        SelTanggal(
                            ms,
                            awal.value,
                            akhir.value,
                            ms in hariBerdata,
                            Modifier.weight(1f),
                        ) {
                            // alur: ketuk pertama = mulai, ketuk kedua = akhir
                            val a = awal.value
                            // The end is set only when a start exists, no end exists yet and the
                            // tapped day is not before the start. With start on the 5th, tapping
                            // the 10th sets the end. Tapping the 3rd instead makes the 3rd the new
                            // start. After a full range is chosen, any tap begins a new range.
                            if (a != null && akhir.value == null && ms >= a) {
                                akhir.value = ms
                            } else {
                                awal.value = ms
                                akhir.value = null
                            }
                        }
                    }
                }
            }
        }

        // --- ringkasan pilihan ---
        Text(
            ringkasPilihan(ctx, awal.value, akhir.value),
            Modifier.padding(top = 10.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.outline,
        )

        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            // Reset clears both bounds but keeps the displayed month.
            TextButton(onClick = {
                awal.value = null; akhir.value = null
            }) {
                Text(stringResource(R.string.kal_atur_ulang))
            }
            Spacer(Modifier.width(4.dp))
            // Apply is enabled, and drawn with the gradient instead of grey, as soon as a start
            // exists; an end is not required.
            val aktif = awal.value != null
            Box(
                Modifier
                    .background(if (aktif) gradienFab else SolidColor(Color(0xFFD8DEE7)), CircleShape)
                    .clickable(enabled = aktif) {
                        // This guard returns early if the start has become null since the button
                        // was last drawn.
                        val a = awal.value ?: return@clickable
                        // With no end, the end falls back to the start, so a single tapped day is
                        // applied as a one-day range.
                        val b = akhir.value ?: a
                        onTerapkan(a, b)
                    }
                    .padding(horizontal = 22.dp, vertical = 10.dp),
            ) {
                Text(
                    stringResource(R.string.kal_terapkan),
                    color = if (aktif) Color.White else Color(0xFF8A93A6),
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
