package id.velveto.pelanggan.ui

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/** Tujuan navigasi: rute, label teks, dan ikon. */
data class TujuanNav(val rute: String, @StringRes val label: Int, val ikon: ImageVector)
