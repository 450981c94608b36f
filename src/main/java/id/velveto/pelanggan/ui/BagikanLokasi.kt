/*
 * Shows a location-sharing switch whose on/off flag is stored in a private SharedPreferences file
 * and is combined with a permission check in lokasiAktif. Switching on opens an explanation
 * dialog. Confirming it enables sharing at once when permission is already held, or launches the
 * coarse-location permission request, whose result writes both the flag and the switch state.
 * Switching off clears the flag directly and leaves the permission as it is. A denied request
 * shows a short note under the card until the switch is touched again.
 */
package id.velveto.pelanggan.ui

import android.Manifest
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import id.velveto.pelanggan.Lokasi
import id.velveto.pelanggan.R

// Tombol on/off berbagi lokasi — alasan, izin saat-pakai, dan bisa dicabut kapan saja.
private const val PREF = "lokasi"
/**
 * The flag defaults to false when absent, so a fresh install starts with sharing off.
 */
private const val K_AKTIF = "aktif"
// Aktif hanya bila disetel pengguna dan izin lokasi masih diberikan.
fun lokasiAktif(ctx: Context) =
    ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(K_AKTIF, false) && Lokasi.diizinkan(ctx)
/**
 * The preferences are private, so the flag is readable only by this app.
 */
private fun setAktif(ctx: Context, nyala: Boolean) {
    // The core-ktx edit block applies the change asynchronously by default instead of committing
    // synchronously.
    ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit { putBoolean(K_AKTIF, nyala) }
}

@Composable
fun BagikanLokasi() {
    val ctx = LocalContext.current
    // The initial value comes from lokasiAktif, so a flag left true after the permission was
    // revoked still shows as off.
    var nyala by remember { mutableStateOf(lokasiAktif(ctx)) }
    var tanya by remember { mutableStateOf(false) }
    // Set after a denied request so the explanatory note renders below the card.
    var ditolak by remember { mutableStateOf(false) }
    // The callback stores the result and mirrors it to the switch. A denial stores false and
    // raises ditolak.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        setAktif(ctx, ok); nyala = ok; ditolak = !ok
    }

    SeksiHeader(stringResource(R.string.lokasi_judul))
    KartuBungkus {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text the remaining width, which keeps the Switch pinned at the
            // end of the row.
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(if (nyala) R.string.lokasi_hidup else R.string.lokasi_mati),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    stringResource(R.string.lokasi_ket),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Every change clears an old denial note. Turning on only opens the dialog, so the
            // switch stays unchecked until confirmation succeeds.
            Switch(checked = nyala, onCheckedChange = { on ->
                ditolak = false
                if (on) tanya = true else { setAktif(ctx, false); nyala = false }
            })
        }
    }
    if (ditolak) {
        Spacer(Modifier.height(6.dp))
        Text(stringResource(R.string.lokasi_ditolak), color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.bodySmall)
    }

    if (tanya) {
        // Dismissing by tapping outside or pressing the decline button only closes the dialog,
        // leaving the switch off and the stored flag unchanged.
        AlertDialog(
            onDismissRequest = { tanya = false },
            title = { Text(stringResource(R.string.lokasi_aktif)) },
            text = { Text(stringResource(R.string.lokasi_alasan)) },
            confirmButton = {
                TextButton(onClick = {
                    tanya = false
                    if (Lokasi.diizinkan(ctx)) { setAktif(ctx, true); nyala = true }
                    else launcher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                }) { Text(stringResource(R.string.lokasi_izinkan)) }
            },
            dismissButton = { TextButton(onClick = { tanya = false }) { Text(stringResource(R.string.tolak)) } }
        )
    }
}
