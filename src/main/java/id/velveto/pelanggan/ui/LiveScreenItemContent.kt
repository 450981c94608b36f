package id.velveto.pelanggan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material.icons.rounded.VideocamOff
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.velveto.pelanggan.R
import uniffi.vwmobile_core.KameraKatalog

/**
 * items and tersaring must match index for index, since row i reads both lists.
 */
class LiveScreenItemContent(private val items: List<*>, private val tersaring: List<KameraKatalog>, private val nTayang: Int, private val sumber: MutableState<String?>) {
    @Composable operator fun invoke(scope: LazyItemScope, i: Int) {
                            // Throws ClassCastException if the entry is not a KameraKatalog.
                            val item = items[i] as KameraKatalog
                            // Kepala grup sebelum kamera pertama yang tak dapat diputar.
                            val prevDibuka = if (i == 0) true else tersaring[i - 1].dapatDiputar
                            // At i == 0 the previous camera counts as playable, so a list opening
                            // with a non-playable camera still gets the header. The header appears
                            // once only if every non-playable camera comes after all playable
                            // ones.
                            if (!item.dapatDiputar && prevDibuka) {
                                // Count of non-playable cameras, e.g. 10 filtered with nTayang 7
                                // shows 3.
                                Text(
                                    stringResource(R.string.live_tak_tayang_kepala, tersaring.size - nTayang),
                                    Modifier.padding(start = 4.dp, top = 16.dp, bottom = 6.dp),
                                    color = MaterialTheme.colorScheme.outline,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    letterSpacing = 1.2.sp,
                                )
                            }
                            Box {
                                KartuItem(
                                    ikon = if (item.dapatDiputar) Icons.Rounded.Videocam else Icons.Rounded.VideocamOff,
                                    ikonWarna = Color(if (item.dapatDiputar) 0xFF5B6470 else 0xFFB9BFC9),
                                    pudar = Color(0xFFF1F4F8),
                                    judul = item.name,
                                    sub = null,
                                    atas = { Status(item, sumber) },
                                    bawah = { Jam(item) },
                                    dalamAlpha = !item.dapatDiputar,
                                )
                                // Lapisan ketuk hanya untuk kamera yang dapat diputar.
                                if (item.dapatDiputar) {
                                    // remember(item) keeps one click lambda across recompositions
                                    // until the item changes; tapping sets sumber to this camera's
                                    // id.
                                    val pilih = remember(item) { { sumber.value = item.id } }
                                    // Placed after KartuItem, so it sits on top and catches taps
                                    // across the whole card.
                                    Box(Modifier.matchParentSize().clickable(onClick = pilih))
                                }
                            }
                        }
}
