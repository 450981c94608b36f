/*
 * Shows a card where the user picks the app language: follow the system, Indonesian or English.
 * The current choice is a remembered language-tag string, first read from AppCompatDelegate's
 * application locales. Tapping a row stores the new tag, applies it through AppCompatDelegate,
 * then calls selaraskanBahasa when the application context is a VwApp. Each row marks itself
 * selected by comparing the stored tag's prefix.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwApp

/**
 * Indonesian can show up as the legacy "in" tag or as "id", so the Indonesian row checks both
 * prefixes.
 */
private const val TAG_INDONESIA = "in"
private const val TAG_INGGRIS = "en"

@Composable
fun PilihBahasa() {
    // The value is read only once per composition; it is an empty string when no app locale is
    // set, which selects the system row.
    val aktif = remember {
        mutableStateOf(AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
    val ctx = LocalContext.current

    fun pilih(tag: String) {
        // The state is updated first so the check mark moves on the next recomposition.
        aktif.value = tag
        // Tag kosong berarti ikut bahasa sistem.
        AppCompatDelegate.setApplicationLocales(
            if (tag.isEmpty()) LocaleListCompat.getEmptyLocaleList()
            else LocaleListCompat.forLanguageTags(tag),
        )
        // Selaraskan juga bahasa di Application context.
        (ctx.applicationContext as? VwApp)?.selaraskanBahasa()
    }

    KartuBungkus {
        Text(
            stringResource(R.string.bahasa_judul),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 6.dp),
        )
        // Only an empty tag selects this row, matching the empty locale list set by pilih("").
        BarisBahasa(stringResource(R.string.bahasa_ikut_sistem), aktif.value.isEmpty()) { pilih("") }
        BarisBahasa(stringResource(R.string.bahasa_indonesia),
            aktif.value.startsWith(TAG_INDONESIA) || aktif.value.startsWith("id")) { pilih(TAG_INDONESIA) }
        // This is a prefix match, so "en-US" also selects English, but "in,en" selects only
        // Indonesian.
        BarisBahasa(stringResource(R.string.bahasa_inggris), aktif.value.startsWith(TAG_INGGRIS)) { pilih(TAG_INGGRIS) }
    }
}

@Composable
private fun BarisBahasa(label: String, terpilih: Boolean, onClick: () -> Unit) {
    // The padding comes after clickable, so the padded area is part of the tap target; the label's
    // weight pushes the check icon to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = if (terpilih) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier.weight(1f),
        )
        if (terpilih) {
            Icon(
                Icons.Rounded.Check,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
