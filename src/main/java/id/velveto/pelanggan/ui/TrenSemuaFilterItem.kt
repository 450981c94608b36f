/*
 * Adds one leading "all" PilSeri item, selected while seriState is null; clicking it clears the
 * chosen series back to null.
 */
package id.velveto.pelanggan.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import id.velveto.pelanggan.R

private fun trenSemuaFilterItem(seriState: MutableState<String?>): LazyListScope.() -> Unit = {
    item {
        PilSeri(
            stringResource(R.string.tren_semua),
            seriState.value == null,
            { seriState.value = null },
        )
    }
}
