package id.velveto.pelanggan.ui

import androidx.compose.runtime.MutableState

// Lambda klik: memilih seri dengan label ini.
internal fun trenSemuaSeriAction(label: String, seriState: MutableState<String?>): () -> Unit = {
    seriState.value = label
}
