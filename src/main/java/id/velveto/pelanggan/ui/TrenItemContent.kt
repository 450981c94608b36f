/*
 * Builds per-index lazy-list content showing a PilSeri for each label, marked selected when it
 * equals seriState.
 */
package id.velveto.pelanggan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private fun trenItemContent(items: List<Pair<String, *>>, seriState: MutableState<String?>): @Composable LazyItemScope.(Int) -> Unit {
    return (@Composable lambda@{ index ->
        val (label) = items[index]
        PilSeri(
            label,
            seriState.value == label,
            remember(label) { trenSemuaSeriAction(label, seriState) },
        )
    })
}
