/*
 * Renders a padded, outline-coloured lazy-list item whose text comes from a string resource with
 * the current search text filled in.
 */
package id.velveto.pelanggan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import id.velveto.pelanggan.R

/**
 * The search state is held, not copied, so later edits show up here.
 */
internal class LiveScreenTakCocokText(private val cari: MutableState<String>) {
    @Composable operator fun invoke(scope: LazyItemScope) {
                            // Reading cari.value during composition subscribes this item to the
                            // state, so changing the search text redraws the message.
                            Text(
                                stringResource(R.string.live_tak_cocok, cari.value),
                                Modifier.padding(12.dp),
                                color = MaterialTheme.colorScheme.outline,
                            )
                        }
}
