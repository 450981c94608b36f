/*
 * Releases the given ExoPlayer when its Compose disposable effect leaves the composition.
 */
package id.velveto.pelanggan.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PemutarDisposeEffect(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() { player.release() }
}
