package id.velveto.pelanggan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import uniffi.vwmobile_core.Notifikasi
import uniffi.vwmobile_core.VwException

/** Riwayat notifikasi akun dari `repo.notifikasi()`. */
@Composable
fun LayarNotifikasi(repo: VwRepo) {
    val ctx = LocalContext.current
    val muat by produceState<Muat<List<Notifikasi>>>(Muat.Memuat) {
        value = try { Muat.Sukses(repo.notifikasi()) } catch (e: VwException) { Muat.Galat(e.pesan(ctx)) }
    }
    when (val m = muat) {
        Muat.Memuat -> LayarMemuat()
        is Muat.Galat -> LayarGalat(m.pesan)
        is Muat.Sukses -> if (m.data.isEmpty()) {
            Text(stringResource(R.string.notifikasi_kosong), Modifier.padding(24.dp), color = MaterialTheme.colorScheme.outline)
        } else {
            LazyColumn(Modifier.padding(horizontal = 16.dp)) {
                items(m.data) { n ->
                    KartuItem(
                        icon = Icons.Rounded.Notifications,
                        warnaIkon = Color(0xFF9C6500),
                        warnaKartu = Color(0xFFFFF4DC),
                        judul = n.detail,
                        keterangan = "${n.board} · ${formatWaktu(n.tsMs)}",
                        ujung = { PilKecil(n.jenis, Color(0xFF0B5468), Color(0xFFE7F7FD), false) },
                    )
                }
            }
        }
    }
}
