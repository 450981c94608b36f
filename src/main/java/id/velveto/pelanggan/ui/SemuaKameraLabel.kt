/*
 * Section header for a lazy list that shows the total camera count through a formatted string
 * resource.
 */
package id.velveto.pelanggan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.velveto.pelanggan.R

// Label jumlah semua kamera.
internal class SemuaKameraLabel(private val nTayang: Int) {
    @Composable
    fun LazyItemScope.Label() {
        // nTayang is the format argument of live_semua_kamera. The padding, small size and letter
        // spacing style the header as a caption.
        Text(stringResource(R.string.live_semua_kamera, nTayang),
            modifier = Modifier.padding(start = 4.dp, top = 12.dp, bottom = 6.dp),
            color = MaterialTheme.colorScheme.outline, fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold, letterSpacing = 1.2.sp)
    }
}
