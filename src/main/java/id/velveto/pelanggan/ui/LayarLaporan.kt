package id.velveto.pelanggan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import kotlinx.coroutines.launch
import uniffi.vwmobile_core.Laporan
import uniffi.vwmobile_core.VwException

private const val JAM_MS = 3_600_000L
private const val HARI_MS = 24 * JAM_MS

/**
 * Laporan board untuk satu rentang (praset hari atau tanggal dari kalender): jumlah per modul dan
 * kunci, chip per jam untuk hari terakhir rentang, dan jalan ke peristiwa rentang atau jam terpilih.
 */
@Composable
fun LayarLaporan(repo: VwRepo, board: String, navController: NavController) {
    val ctx = LocalContext.current
    var rentang by remember { mutableStateOf<Rentang>(Rentang.Praset(7)) }
    var kalender by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    var hariBerdata by remember(board) { mutableStateOf(emptySet<Long>()) }
    val jamPilih = remember(board, rentang) { mutableIntStateOf(-1) }
    // dari inclusive, sampai exclusive, both at WIB day starts.
    val (dari, sampai) = when (val r = rentang) {
        is Rentang.Praset -> sekarangHariWib() - (r.hari - 1) * HARI_MS to sekarangHariWib() + HARI_MS
        is Rentang.Tanggal -> r.awal to r.akhir + HARI_MS
    }
    val muat by produceState<Muat<Laporan>>(Muat.Memuat, board, dari, sampai) {
        value = Muat.Memuat
        value = try { Muat.Sukses(repo.laporan(board, dari, sampai)) } catch (e: VwException) { Muat.Galat(e.pesan(ctx)) }
    }

    if (kalender) {
        val r = rentang as? Rentang.Tanggal
        DialogKalenderRentang(
            r?.awal, r?.akhir, hariBerdata,
            onBulanTampil = { bulan ->
                scope.launch {
                    runCatching { repo.laporan(board, bulan, akhirBulanEksklusif(bulan)) }
                        .onSuccess { l -> hariBerdata = hariBerdata + l.rows.map { awalHari(it.jamMs) } }
                }
            },
            onTutup = { kalender = false },
            onTerapkan = { a, b ->
                if (a != null) rentang = Rentang.Tanggal(a, b ?: a)
                kalender = false
            },
        )
    }

    Column(Modifier.verticalScroll(rememberScrollState())) {
        (muat as? Muat.Sukses)?.data?.let { BannerCache(it.dariCache, it.usiaMs) }
        Column(Modifier.padding(horizontal = 16.dp)) {
            Row(Modifier.padding(vertical = 8.dp)) {
                listOf(1 to R.string.kal_hari_ini, 7 to R.string.kal_7_hari, 30 to R.string.kal_30_hari).forEach { (h, label) ->
                    ChipPraset(stringResource(label), rentang == Rentang.Praset(h)) { rentang = Rentang.Praset(h) }
                }
                ChipPraset(stringResource(R.string.kal_pilih_rentang), rentang is Rentang.Tanggal) { kalender = true }
            }
            Text(ringkasPilihan(ctx, dari, sampai - HARI_MS), color = MaterialTheme.colorScheme.outline)
            when (val m = muat) {
                Muat.Memuat -> LayarMemuat()
                is Muat.Galat -> LayarGalat(m.pesan)
                is Muat.Sukses -> IsiLaporan(m.data, sampai - HARI_MS, jamPilih)
            }
            val jam = jamPilih.intValue
            Button(
                onClick = {
                    val (d, s) = if (jam >= 0) (sampai - HARI_MS + jam * JAM_MS).let { it to it + JAM_MS - 1 } else dari to sampai - 1
                    navController.navigate("peristiwa?dari=$d&sampai=$s")
                },
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            ) {
                Text(stringResource(if (jam >= 0) R.string.laporan_lihat_jam else R.string.laporan_lihat_peristiwa, jam))
            }
        }
    }
}

@Composable
private fun IsiLaporan(l: Laporan, hariAkhir: Long, jamPilih: MutableIntState) {
    val ctx = LocalContext.current
    if (l.rows.isEmpty()) {
        Text(stringResource(R.string.tren_kosong), Modifier.padding(vertical = 16.dp))
        return
    }
    val perModul = l.rows.groupBy { it.modul }
    perModul.forEach { (modul, baris) ->
        SeksiHeader(namaModul(ctx, modul))
        val perKunci = baris.groupBy { it.kunci }.mapValues { (_, b) -> b.sumOf { it.n } }.toList().sortedByDescending { it.second }
        val maks = perKunci.maxOf { it.second }
        perKunci.forEach { (kunci, n) ->
            BarisBar(labelSeri(ctx, modul, kunci), n, maks, if (modul == "odol") Color(0xFFC62828) else MaterialTheme.colorScheme.primary)
        }
    }
    // Chip per jam untuk hari terakhir rentang.
    val perJam = l.rows.filter { it.jamMs >= hariAkhir && it.jamMs < hariAkhir + HARI_MS }
        .groupBy { ((it.jamMs - hariAkhir) / JAM_MS).toInt() }.mapValues { (_, b) -> b.sumOf { it.n } }
    if (perJam.isEmpty()) return
    SeksiHeader(stringResource(R.string.laporan_per_jam))
    val jamList: List<Any?> = perJam.keys.sorted()
    val isi = IsiHarianIsi(jamList, perJam, jamPilih)
    LazyRow {
        items(jamList.size, key = null, contentType = IsiHarianTipeKonten(IsiHarianKunciKosong, jamList)) { i -> isi(this, i) }
    }
}
