/*
 * Shows the home screen for one board. BerandaScreen loads a Beranda summary from the repository
 * and switches between a loading view, an error view and the content. Isi builds the content as
 * one scrolling column: a cache banner, a live card, a hero card with today's total and ODOL
 * figures, a share breakdown by golongan and kelas, and one card per active module. The helper
 * mappers below turn golongan keys and module ids into icon and colour triples or display names.
 * Navigation leaves the screen only through the keLaporan and keLive callbacks.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Assessment
import androidx.compose.material.icons.rounded.DirectionsCar
import androidx.compose.material.icons.rounded.HelpOutline
import androidx.compose.material.icons.rounded.LocalShipping
import androidx.compose.material.icons.rounded.Scale
import androidx.compose.material.icons.rounded.Sensors
import androidx.compose.material.icons.rounded.TwoWheeler
import androidx.compose.material.icons.rounded.ViewWeek
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import uniffi.vwmobile_core.Beranda
import uniffi.vwmobile_core.VwException

/**
 * Loading is keyed on board. When board changes, the running producer is cancelled and a new load
 * starts. The previously assigned value stays on screen until the new result replaces it, because
 * produceState does not reset its state on key change. Only VwException is caught, so any other
 * exception escapes the producer. The Galat flag records whether the error was AuthKedaluwarsa,
 * but this screen passes only the message on to LayarGalat.
 */
@Composable
fun BerandaScreen(repo: VwRepo, board: String, keLaporan: () -> Unit, keLive: () -> Unit) {
    // The context is read here during composition because the producer lambda is not composable.
    // The catch block needs it for e.pesan.
    val ctx = LocalContext.current
    val muat by produceState<Muat<Beranda>>(Muat.Memuat, board) {
        value = try { Muat.Sukses(repo.beranda(board)) }
        catch (e: VwException) { Muat.Galat(e.pesan(ctx), e is VwException.AuthKedaluwarsa) }
    }
    // Binding the state to m allows smart casts on the is-branches, since the delegated muat
    // property cannot be smart-cast itself.
    when (val m = muat) {
        Muat.Memuat -> LayarMemuat()
        is Muat.Galat -> LayarGalat(m.pesan)
        is Muat.Sukses -> Isi(m.data, keLaporan, keLive)
    }
}

@Composable
private fun Isi(b: Beranda, keLaporan: () -> Unit, keLive: () -> Unit) {
    // labelGolongan, labelKelas and namaModul are plain functions that need a Context passed in.
    // They are called inside loops below, so the context is read once here.
    val ctx = LocalContext.current
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // BannerCache sits outside the padded column, so it spans the full width. It receives the
        // cache flag and the age in milliseconds straight from the summary.
        BannerCache(b.dariCache, b.usiaMs)

        Column(Modifier.padding(horizontal = 16.dp)) {
            // —— kartu timbangan + denyut live ——
            KartuLive(b.name ?: b.board, b.kota, b.online, keLive)
            Spacer(Modifier.height(14.dp))

            // —— kartu hero: total hari ini + ODOL ——
            KartuHero {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.beranda_hari_ini),
                        color = Color.White.copy(alpha = 0.9f),
                        fontSize = 13.sp,
                        modifier = Modifier.weight(1f),
                    )
                }
                Text(
                    b.totalHariIni.toString(),
                    color = Color.White,
                    fontSize = 44.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // The over/total format is only used when odolTotal is positive; otherwise the
                // empty-state string is shown. Both values are converted to Int for the format
                // arguments.
                Text(
                    if (b.odolTotal > 0)
                        stringResource(R.string.beranda_odol, b.odolOver.toInt(), b.odolTotal.toInt())
                    else stringResource(R.string.beranda_odol_kosong),
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 12.sp,
                )
                Spacer(Modifier.height(14.dp))
                // Each button has weight(1f), so the two split the card width evenly.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Button(
                        onClick = keLaporan,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.White,
                            contentColor = Color(0xFF17202A),
                        ),
                    ) {
                        Icon(Icons.Rounded.Assessment, null, Modifier.size(18.dp))
                        Spacer(Modifier.size(6.dp))
                        Text(stringResource(R.string.beranda_lihat_laporan))
                    }
                    Button(
                        onClick = keLive,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.White.copy(alpha = 0.22f),
                            contentColor = Color.White,
                        ),
                    ) {
                        Icon(Icons.Rounded.Sensors, null, Modifier.size(18.dp))
                        Spacer(Modifier.size(6.dp))
                        Text(stringResource(R.string.beranda_live))
                    }
                }
            }

            // —— rincian golongan & kelas ——
            if (b.golongan.isNotEmpty() || b.kelas.isNotEmpty()) {
                SeksiHeader(stringResource(R.string.beranda_rincian_golongan), keLaporan)
                // The denominator adds golongan and kelas counts together, so every share is a
                // share of the combined sum. With golongan counts 30 and 10 and a kelas count of
                // 10, total is 50 and the first row shows 30*100/50 = 60. Integer division
                // truncates, so 1 of 3 shows 33. coerceAtLeast(1) keeps the division defined when
                // every count is zero.
                val total = (b.golongan.sumOf { it.n } + b.kelas.sumOf { it.n }).coerceAtLeast(1)
                b.golongan.forEach { k ->
                    val (ikon, tint, bg) = rupaGolongan(k.kunci)
                    KartuItem(ikon, tint, bg, labelGolongan(ctx, k.kunci),
                        stringResource(R.string.beranda_pangsa, (k.n * 100 / total).toInt()),
                        { Jumlah(k.n) })
                }
                // Every kelas row uses the same car icon and primary colours. Golongan rows
                // instead get per-key styling from rupaGolongan.
                b.kelas.forEach { k ->
                    KartuItem(Icons.Rounded.DirectionsCar, MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.primaryContainer, labelKelas(ctx, k.kunci),
                        stringResource(R.string.beranda_pangsa, (k.n * 100 / total).toInt()),
                        { Jumlah(k.n) })
                }
            }

            // —— layanan modul yang dipakai ——
            if (b.modulAktif.isNotEmpty()) {
                // Unlike the breakdown header, this header gets no callback.
                SeksiHeader(stringResource(R.string.beranda_yang_dibayar))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // All active modules share a single non-wrapping Row with equal weights. Each
                    // extra module narrows every card.
                    b.modulAktif.forEach { mod ->
                        Surface(
                            modifier = Modifier.weight(1f),
                            shape = bentukKartu,
                            color = MaterialTheme.colorScheme.surface,
                            shadowElevation = 1.dp,
                            border = BorderStroke(1.dp, garisKartu),
                        ) {
                            Column(Modifier.padding(14.dp)) {
                                val (ikon, tint, bg) = rupaModul(mod.module)
                                ChipIkon(ikon, tint, bg)
                                Text(
                                    namaModul(ctx, mod.module),
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    modifier = Modifier.padding(top = 10.dp),
                                )
                                // Falls back to the generic active label when the module lists no
                                // kelas. Otherwise the names are joined with the default ", "
                                // separator.
                                Text(
                                    if (mod.kelas.isEmpty()) stringResource(R.string.modul_aktif)
                                    else mod.kelas.joinToString(),
                                    fontSize = 11.sp, color = MaterialTheme.colorScheme.outline,
                                )
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * Renders a count as plain bold digits, with no grouping or locale formatting.
 */
@Composable
private fun Jumlah(l: Long) {
    Text(l.toString(), fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

// ——— pemetaan token warna/ikon ———

@Composable
fun rupaGolongan(kunci: String): Triple<ImageVector, Color, Color> = when (kunci) {
    "1" -> Triple(Icons.Rounded.DirectionsCar, MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.primaryContainer)
    "6" -> Triple(Icons.Rounded.TwoWheeler, Color(0xFFE8850C), Color(0xFFFFF2DE))
    "0" -> Triple(Icons.Rounded.HelpOutline, Color(0xFF757575), Color(0xFFEEEEEE))
    else -> Triple(
        Icons.Rounded.LocalShipping,
        Color(0xFF3949AB),
        Color(0xFFE3E7FB),
    )
}

/**
 * Composable only because the axle_golongan branch reads MaterialTheme colours. Any unrecognised
 * id, including kategori_hitung, gets the green car styling.
 */
@Composable
fun rupaModul(m: String): Triple<ImageVector, Color, Color> = when (m) {
    "axle_golongan" -> Triple(Icons.Rounded.ViewWeek, MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.primaryContainer)
    "odol" -> Triple(Icons.Rounded.Scale, Color(0xFFC62828), Color(0xFFFDE3E3))
    else -> Triple(Icons.Rounded.DirectionsCar, Color(0xFF2E7D32), Color(0xFFE1F3E4))
}

/**
 * Not composable, so it can run wherever a Context is available. An unrecognised module id is
 * shown as the raw id string rather than a resource.
 */
fun namaModul(ctx: Context, m: String): String = when (m) {
    "axle_golongan" -> ctx.getString(R.string.modul_golongan_sumbu)
    "odol" -> ctx.getString(R.string.modul_odol)
    "kategori_hitung" -> ctx.getString(R.string.modul_hitung_kategori)
    else -> m
}
