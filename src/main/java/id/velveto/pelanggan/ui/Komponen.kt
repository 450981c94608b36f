// Shared card pieces the screens use. TandaVelveto stands in for the missing logo art: a plain shape.
package id.velveto.pelanggan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.velveto.pelanggan.R

// ---------- bentuk dan warna kartu ----------

val bentukKartu = RoundedCornerShape(16.dp)
val garisKartu = Color(0xFFE3E8EF)
val gradienHero: Brush = Brush.linearGradient(listOf(Color(0xFF15B2E5), Color(0xFF7C5CFF)))
val gradienFab: Brush = Brush.linearGradient(listOf(Color(0xFF25CFF2), Color(0xFF0991D8)))

/** Kartu putih berbingkai; isinya bersusun ke bawah. */
@Composable
fun KartuBungkus(modifier: Modifier = Modifier, isi: @Composable ColumnScope.() -> Unit) {
    Surface(
        modifier = modifier.fillMaxWidth().padding(vertical = 6.dp),
        shape = bentukKartu,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, garisKartu),
    ) {
        Column(Modifier.padding(16.dp), content = isi)
    }
}

/** Kartu utama bergradien, teks putih di atasnya. */
@Composable
fun KartuHero(isi: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(bentukKartu).background(gradienHero).padding(18.dp),
        content = isi,
    )
}

/** Satu baris kartu: ikon berlatar, judul, keterangan, dan isi ujung kanan. */
@Composable
fun KartuItem(
    icon: ImageVector,
    warnaIkon: Color,
    warnaKartu: Color,
    judul: String,
    keterangan: String,
    ujung: @Composable () -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        shape = bentukKartu,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, garisKartu),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            ChipIkon(icon, warnaIkon, warnaKartu)
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(judul, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                if (keterangan.isNotEmpty()) {
                    Text(keterangan, fontSize = 12.sp, color = MaterialTheme.colorScheme.outline)
                }
            }
            ujung()
        }
    }
}

/** Kartu board di beranda: nama, kota, status daring; ketuk untuk membuka live. */
@Composable
fun KartuLive(nama: String, kota: String?, online: Boolean, keLive: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp).clip(bentukKartu).clickable(onClick = keLive),
        shape = bentukKartu,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, garisKartu),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(nama, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                kota?.let { Text(it, fontSize = 12.sp, color = MaterialTheme.colorScheme.outline) }
            }
            Box(Modifier.size(9.dp).background(if (online) Color(0xFF34A853) else Color(0xFFB9BFC9), CircleShape))
            Text(
                stringResource(if (online) R.string.status_daring else R.string.status_luring),
                modifier = Modifier.padding(start = 6.dp),
                fontSize = 12.sp,
                color = if (online) Color(0xFF1E7C3C) else MaterialTheme.colorScheme.outline,
            )
        }
    }
}

/** Judul seksi; dengan [aksi], judul dapat diketuk dan diberi panah. */
@Composable
fun SeksiHeader(judul: String, aksi: (() -> Unit)? = null) {
    Row(
        Modifier
            .fillMaxWidth()
            .then(if (aksi != null) Modifier.clickable(onClick = aksi) else Modifier)
            .padding(top = 18.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(judul, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = 15.sp)
        if (aksi != null) Icon(Icons.Rounded.ChevronRight, contentDescription = null, tint = MaterialTheme.colorScheme.outline)
    }
}

/** Ikon dalam kotak membulat berlatar. */
@Composable
fun ChipIkon(ikon: ImageVector, warna: Color, latar: Color) {
    Box(
        Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(latar),
        contentAlignment = Alignment.Center,
    ) {
        Icon(ikon, contentDescription = null, tint = warna, modifier = Modifier.size(20.dp))
    }
}

/** Pil kecil berlatar; [garis] memberi bingkai sewarna teks. */
@Composable
fun PilKecil(teks: String, warna: Color, latar: Color, garis: Boolean) {
    Text(
        teks,
        modifier = Modifier
            .clip(CircleShape)
            .background(latar)
            .then(if (garis) Modifier.border(1.dp, warna, CircleShape) else Modifier)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = warna,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** Chip satu jam: jam dan jumlahnya; yang terpilih berisi warna utama. */
@Composable
fun JamChip(jam: Int, jumlah: Long, terpilih: Boolean, onKlik: () -> Unit) {
    val warna = MaterialTheme.colorScheme.primary
    Column(
        Modifier
            .padding(end = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (terpilih) warna else MaterialTheme.colorScheme.surface)
            .border(1.dp, if (terpilih) warna else garisKartu, RoundedCornerShape(12.dp))
            .clickable(onClick = onKlik)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("%02d:00".format(jam), fontSize = 11.sp, color = if (terpilih) Color.White else MaterialTheme.colorScheme.outline)
        Text(jumlah.toString(), fontWeight = FontWeight.Bold, color = if (terpilih) Color.White else Color(0xFF17202A))
    }
}

/** Tombol utama bergradien; abu-abu dan tak dapat diketuk bila belum [siap] atau sedang [sibuk]. */
@Composable
fun TombolGradien(teks: String, modifier: Modifier = Modifier, siap: Boolean, sibuk: Boolean, onKlik: () -> Unit) {
    val aktif = siap && !sibuk
    Box(
        modifier
            .clip(CircleShape)
            .background(if (aktif) gradienFab else SolidColor(Color(0xFFD8DEE7)))
            .clickable(enabled = aktif, role = Role.Button, onClick = onKlik)
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(teks, color = if (aktif) Color.White else Color(0xFF5B6472), fontWeight = FontWeight.Bold)
    }
}

/** Kaki keamanan layar masuk. */
@Composable
fun KakiAman() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        Icon(Icons.Rounded.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.outline, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(R.string.masuk_kaki_aman), fontSize = 11.sp, color = MaterialTheme.colorScheme.outline)
    }
}

/** Tanda Velveto: pengganti polos, satu bentuk membulat bergradien dengan huruf V. */
@Composable
fun TandaVelveto(ukuran: Int) {
    Box(
        Modifier.size(ukuran.dp).clip(RoundedCornerShape((ukuran / 4).dp)).background(gradienHero),
        contentAlignment = Alignment.Center,
    ) {
        Text("V", color = Color.White, fontSize = (ukuran / 2).sp, fontWeight = FontWeight.ExtraBold)
    }
}
