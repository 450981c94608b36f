package id.velveto.pelanggan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Sensors
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.velveto.pelanggan.R

/**
 * Layar pembuka: saat memeriksa sesi, tanda dan indikator; saat luring, pesan galatnya dengan tiga
 * pilihan: coba lagi, lanjut tanpa akun, atau masuk.
 */
@Composable
fun LayarSplash(fase: FaseBuka, onCoba: () -> Unit = {}, onLanjut: () -> Unit = {}, onMasuk: () -> Unit = {}) {
    val ctx = LocalContext.current
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TandaVelveto(88)
        Spacer(Modifier.height(24.dp))
        when (fase) {
            FaseBuka.Memeriksa -> {
                CircularProgressIndicator(Modifier.size(28.dp))
                Text(stringResource(R.string.umum_memeriksa), Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.outline)
            }
            is FaseBuka.Luring -> {
                Text(fase.galat.pesan(ctx), color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                Spacer(Modifier.height(20.dp))
                Button(onClick = onCoba, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.splash_coba)) }
                OutlinedButton(onClick = onLanjut, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.splash_lanjut)) }
                TextButton(onClick = onMasuk) { Text(stringResource(R.string.umum_masuk)) }
            }
        }
    }
}

/**
 * Palang navigasi mengapung: tujuan [kiri] dan [kanan] mengapit tombol live; tujuan [rute] yang
 * sedang terbuka ditandai.
 */
@Composable
fun PalangNavApung(
    kiri: List<TujuanNav>,
    kanan: List<TujuanNav>,
    rute: String?,
    liveAktif: Boolean,
    onPilih: (String) -> Unit,
    onLive: () -> Unit,
) {
    // "peristiwa?dari=…" and "lainnya/tren" belong to their bar entries.
    val dasar = rute?.substringBefore('?')?.substringBefore('/')
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        shape = RoundedCornerShape(28.dp),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 6.dp,
    ) {
        Row(Modifier.padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            kiri.forEach { ItemNav(it, it.rute == dasar, onPilih) }
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Box(
                    Modifier
                        .size(52.dp)
                        .clip(CircleShape)
                        .background(gradienFab)
                        .then(if (liveAktif) Modifier.border(3.dp, Color(0xFF0B5468), CircleShape) else Modifier)
                        .clickable(onClick = onLive),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Rounded.Sensors, contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp))
                    Text(
                        stringResource(R.string.nav_live),
                        Modifier.padding(top = 26.dp),
                        color = Color.White,
                        fontSize = 9.sp,
                    )
                }
            }
            kanan.forEach { ItemNav(it, it.rute == dasar, onPilih) }
        }
    }
}

@Composable
private fun RowScope.ItemNav(t: TujuanNav, aktif: Boolean, onPilih: (String) -> Unit) {
    val warna = if (aktif) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
    Column(
        Modifier.weight(1f).clip(RoundedCornerShape(16.dp)).clickable { onPilih(t.rute) }.padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(t.ikon, contentDescription = null, tint = warna)
        Text(stringResource(t.label), color = warna, fontSize = 11.sp)
    }
}
