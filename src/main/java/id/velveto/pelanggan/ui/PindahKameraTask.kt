package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import kotlin.coroutines.cancellation.CancellationException
import uniffi.vwmobile_core.VwException

// Pindah kamera pada board; bila berhasil sumber kembali ke Board, bila gagal tampilkan pesan.
internal class PindahKameraTask(
    private val repo: VwRepo,
    private val board: String,
    private val kamera: Sumber.Kamera,
    private val sumber: MutableState<Sumber>,
    private val ctx: Context,
    private val pesanAi: MutableState<String?>,
) {
    suspend fun jalankan() {
        // runCatching also catches CancellationException; it is thrown on, so a cancelled switch
        // shows no failure message.
        runCatching { repo.pindahKamera(board, kamera.k) }
            .onSuccess { sumber.value = Sumber.Board }
            .onFailure { e ->
                if (e is CancellationException) throw e
                val detail = (e as? VwException)?.pesan(ctx) ?: e.message.orEmpty()
                // Detail is VwException's localized text, otherwise the raw message, or empty when
                // it is null.
                pesanAi.value = ctx.getString(R.string.live_ai_gagal, detail)
            }
    }
}
