package id.velveto.pelanggan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.PackageInfoCompat
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import id.velveto.pelanggan.pembaruan.HasilPasang
import id.velveto.pelanggan.pembaruan.bukaIzinSumber
import id.velveto.pelanggan.pembaruan.unduhDanPasang
import kotlinx.coroutines.launch
import uniffi.vwmobile_core.Pembaruan

/**
 * Memeriksa pembaruan saat kerangka utama dibuka dan tiap [PeriksaPembaruan.minta] berubah; bila
 * ada, menawarkannya lalu mengunduh dan menyerahkannya ke penginstal.
 */
@Composable
fun GerbangPembaruan(repo: VwRepo) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var tawaran by remember { mutableStateOf<Pembaruan?>(null) }
    var keadaan by remember { mutableStateOf<Keadaan>(Keadaan.Diam) }

    LaunchedEffect(PeriksaPembaruan.minta) {
        PeriksaPembaruan.sedang = true
        val terpasang = PackageInfoCompat.getLongVersionCode(ctx.packageManager.getPackageInfo(ctx.packageName, 0))
        tawaran = runCatching { repo.periksaPembaruan(terpasang.toUInt()) }.getOrNull()
        keadaan = Keadaan.Diam
        PeriksaPembaruan.sedang = false
    }

    val p = tawaran ?: return
    val inggris = LocalConfiguration.current.locales[0].language == "en"
    AlertDialog(
        onDismissRequest = { if (!p.wajib) tawaran = null },
        title = { Text(stringResource(R.string.pembaruan_judul, p.versionName)) },
        text = {
            Column {
                Text(if (inggris) p.catatanEn else p.catatanId)
                when (val k = keadaan) {
                    Keadaan.Diam -> {}
                    is Keadaan.Mengunduh -> LinearProgressIndicator(
                        progress = { k.bagian.coerceIn(0f, 1f) },
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                    )
                    Keadaan.ButuhIzin -> TextButton(onClick = { bukaIzinSumber(ctx) }) {
                        Text(stringResource(R.string.pembaruan_izinkan))
                    }
                    is Keadaan.Gagal -> Text(k.sebab, Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.error)
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = keadaan !is Keadaan.Mengunduh,
                onClick = {
                    keadaan = Keadaan.Mengunduh(0f)
                    scope.launch {
                        val hasil = unduhDanPasang(ctx, p.url, p.sha256) { keadaan = Keadaan.Mengunduh(it) }
                        keadaan = when (hasil) {
                            HasilPasang.Diserahkan -> Keadaan.Diam
                            HasilPasang.ButuhIzin -> Keadaan.ButuhIzin
                            is HasilPasang.Gagal -> Keadaan.Gagal(hasil.sebab)
                        }
                    }
                },
            ) { Text(stringResource(R.string.pembaruan_perbarui)) }
        },
        dismissButton = if (p.wajib) null else {
            { TextButton(onClick = { tawaran = null }) { Text(stringResource(R.string.pembaruan_nanti)) } }
        },
    )
}
