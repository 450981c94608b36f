/*
 * Groups the bottom navigation icons as four read-only properties. Each one is a getter that
 * returns its Icons.Rounded vector when read, so the object holds no fields of its own.
 */
package id.velveto.pelanggan.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.ui.graphics.vector.ImageVector

/** Ikon navigasi dari Material Icons.Rounded. */
object IkonNav {
    val beranda: ImageVector get() = Icons.Rounded.Home
    val laporan: ImageVector get() = Icons.Rounded.BarChart
    val peristiwa: ImageVector get() = Icons.Rounded.ReceiptLong
    val lainnya: ImageVector get() = Icons.Rounded.GridView
}
