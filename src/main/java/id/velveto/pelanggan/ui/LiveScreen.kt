/*
 * Shows a live-video screen. A 16:9 stage plays either the board's session stream or a catalog
 * camera picked from a filterable, sorted list below it. LiveScreen keeps the chosen source,
 * filter text, fullscreen flag and note as remembered state, and hands the source state to the
 * list's helpers and to PindahKameraTask. PemutarBoard fetches a session URL through repo.liveSesi
 * and passes it to Pemutar. Player errors call back into PemutarBoard, which refetches up to
 * MAKS_ULANG_SESI times in a row. Pemutar owns one ExoPlayer per URL, releases it on disposal, and
 * while fullscreen lends it to LayarPenuh's dialog instead of its inline view.
 */
package id.velveto.pelanggan.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material.icons.rounded.FullscreenExit
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.SmartToy
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material.icons.rounded.VideocamOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import id.velveto.pelanggan.R
import id.velveto.pelanggan.TlsPortal
import id.velveto.pelanggan.VwRepo
import javax.net.ssl.SSLException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uniffi.vwmobile_core.KameraKatalog
import uniffi.vwmobile_core.VwException

/** Batas ulang sesi otomatis berturut-turut. Melampaui ini, pemutar menyerah ke pesan galat. */
private const val MAKS_ULANG_SESI = 3

/**
 * Live: pemutar 16:9 untuk sesi papan atau kamera yang dipilih, disusul daftar kamera dari
 * katalog beserta status kesehatannya, yang bisa diputar lebih dulu.
 */
@Composable
fun LiveScreen(repo: VwRepo, board: String) {
    // Captured here so the click handler below can resolve a string outside composition and pass a
    // context to PindahKameraTask.
    val ctx = LocalContext.current
    /** Sumber yang sedang diputar: papan atau kamera pilihan. */
    val sumber = remember { mutableStateOf<Sumber>(Sumber.Board) }
    /** Teks penyaring kamera (nama / lokasi). */
    val cari = remember { mutableStateOf("") }
    /** Mode layar penuh. */
    val penuh = remember { mutableStateOf(false) }
    /** Catatan kecil di bawah pemutar. */
    val note = remember { mutableStateOf<String?>(null) }
    // Coroutines launched in this scope are cancelled when LiveScreen leaves composition.
    val scope = rememberCoroutineScope()

    // Katalog kamera; galat apa pun berarti daftar kosong.
    val katalog by produceState<List<KameraKatalog>>(emptyList()) {
        // The producer has no keys, so the catalog is loaded once per entry into composition, with
        // no retry. Any exception leaves the list empty, which looks the same as a catalog with no
        // cameras.
        value = runCatching { repo.katalogKamera() }.getOrDefault(emptyList())
    }

    Column {
        // Panggung 16:9: pemutar, label sumber di kiri bawah, tombol layar penuh di kanan bawah.
        Surface(modifier = Modifier.fillMaxWidth(), color = Color(0xFF10141D)) {
            // The width sets the stage height. Children are stacked in order, so the label strip
            // and the fullscreen button draw over the player.
            Box(Modifier.aspectRatio(16f / 9f)) {
                // Switching between board and camera swaps composables, so the old player leaves
                // composition and is released. Switching from one camera to another keeps Pemutar
                // in place, but its remember(url) builds a new player and releases the old one.
                when (val s = sumber.value) {
                    is Sumber.Board -> PemutarBoard(repo, board, penuh.value, { penuh.value = false })
                    is Sumber.Kamera -> Pemutar(s.k.url, penuh.value, { penuh.value = false })
                }
                // The gradient runs from transparent to dark so the white label stays readable
                // over bright video.
                Box(
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(
                        Brush.verticalGradient(listOf(Color.Transparent, Color(0xB3000000))),
                    ).padding(horizontal = 14.dp, vertical = 10.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            if (sumber.value is Sumber.Board) Icons.Rounded.SmartToy else Icons.Rounded.Videocam,
                            null, Modifier.size(14.dp), tint = Color(0xFF9FE8FA),
                        )
                        Text(
                            when (val s = sumber.value) {
                                is Sumber.Board -> stringResource(R.string.live_sumber_board)
                                is Sumber.Kamera -> s.k.name
                            },
                            Modifier.padding(start = 6.dp), color = Color.White, fontSize = 12.sp,
                            fontWeight = FontWeight.Medium, maxLines = 1,
                        )
                    }
                }
                // This only sets the flag. Pemutar reacts to it by opening LayarPenuh, and the
                // onPenuh callbacks passed above clear it again.
                Box(
                    Modifier.align(Alignment.BottomEnd).padding(6.dp).size(34.dp)
                        .clip(RoundedCornerShape(10.dp)).background(Color(0x59000000))
                        .clickable { penuh.value = true },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Rounded.Fullscreen,
                        contentDescription = stringResource(R.string.live_layar_penuh),
                        Modifier.size(20.dp), tint = Color.White,
                    )
                }
            }
        }

        // Saat kamera diputar: peringatan sesi mentah beserta tombol aksinya.
        (sumber.value as? Sumber.Kamera)?.let { k ->
            Row(
                Modifier.fillMaxWidth().background(Color(0xFFFFF6E5))
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The resource holds HTML markup. fromHtml followed by toString drops the
                // formatting and keeps only the plain text.
                Text(
                    HtmlCompat.fromHtml(stringResource(R.string.live_mentah), HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                    modifier = Modifier.weight(1f), color = Color(0xFF6B5417), fontSize = 12.sp,
                )
                // The note is set at once, so feedback appears before the launched task finishes.
                // The task receives both the source and note states.
                TextButton(onClick = {
                    note.value = ctx.getString(R.string.live_ai_pindah)
                    scope.launch { PindahKameraTask(repo, board, k, sumber, ctx, note).jalankan() }
                }) { Text(stringResource(R.string.live_ai_pindah)) }
            }
        }
        // The note stays on screen across source changes until something sets it back to null.
        note.value?.let {
            Text(it, Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.outline, fontSize = 12.sp)
        }

        // Penyaring katalog (nama / lokasi).
        TextField(
            value = cari.value, onValueChange = { cari.value = it },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text(stringResource(R.string.live_cari)) },
            leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
            singleLine = true,
            shape = CircleShape,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFFEFF2F6),
                unfocusedContainerColor = Color(0xFFEFF2F6),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            ),
        )
        // This is recomputed only when the catalog or the filter text changes. A blank filter
        // keeps every camera; otherwise it does a case-insensitive substring match on name or loc.
        // Sorting puts playable cameras first, then orders by status: baik, tersendat, beku, null,
        // then anything else. For example, A (playable, beku) ranks (0,2), B (not playable, baik)
        // ranks (1,0), and C (playable, null) ranks (0,3), giving A, C, B. The sort is stable, so
        // ties keep catalog order.
        val tampil = remember(katalog, cari.value) {
            katalog
                .filter { cari.value.isBlank() || it.name.contains(cari.value, ignoreCase = true) || it.loc.contains(cari.value, ignoreCase = true) }
                .sortedWith(
                    compareBy<KameraKatalog> { if (it.dapatDiputar) 0 else 1 } // bisa diputar di atas
                        .thenBy { when (it.status) { "baik" -> 0; "tersendat" -> 1; "beku" -> 2; null -> 3; else -> 4 } },
                )
        }
        // Counted from the filtered list, so the header follows the current filter.
        val jumlahDiputar = tampil.count { it.dapatDiputar }
        LazyColumn(Modifier.padding(horizontal = 16.dp)) {
            // These two fixed rows always precede the camera rows.
            item { with(AiKartuItem(sumber)) { Item() } }
            // Header daftar: jumlah kamera yang bisa diputar.
            item { with(SemuaKameraLabel(jumlahDiputar)) { Label() } }
            // Camera URLs must be unique, because LazyColumn rejects duplicate keys.
            itemsIndexed(tampil, key = { _, k -> k.url }) { _, k ->
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = PilihKamera(k, sumber)).padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(k.name, color = MaterialTheme.colorScheme.onSurface)
                        SubjudulKameraItem(k).Content()
                    }
                    KameraAktifTitik(k, sumber).Indikator()
                }
            }
            // The no-match text appears only when cameras exist but the filter excludes them all.
            // An empty catalog shows just the header.
            if (tampil.isEmpty() && katalog.isNotEmpty()) item { LiveScreenTakCocokText(cari)(this) }
        }
    }
}

/**
 * Subjudul kamera: titik berwarna + label kesehatan stream + %keandalan + lokasi.
 *   - snapshot → abu-abu, label snapshot.
 *   - dapatDiputar=false → merah, label tak tayang.
 *   - lainnya: warna+label menurut status; % hanya bila kamera bisa diputar.
 */
@Composable
internal fun SubjudulKamera(k: KameraKatalog) {
    // Branch order decides the colour. A snapshot camera is grey even when it isn't playable, and
    // a non-playable camera is red whatever its status. Status "mati" gets a grey dot with a
    // label, while null or unknown statuses get a grey dot with no label.
    val (titik, label) = when {
        k.snapshot -> Color(0xFFB9BFC9) to stringResource(R.string.live_snapshot_ket)
        !k.dapatDiputar -> Color(0xFFE04A3F) to stringResource(R.string.live_tak_tayang_ket)
        k.status == "baik" -> Color(0xFF34A853) to stringResource(R.string.sehat_lancar)
        k.status == "tersendat" -> Color(0xFFF0A400) to stringResource(R.string.sehat_tersendat)
        k.status == "beku" -> Color(0xFFF0A400) to stringResource(R.string.sehat_beku)
        k.status == "mati" -> Color(0xFFB9BFC9) to stringResource(R.string.sehat_mati)
        else -> Color(0xFFB9BFC9) to null // belum diukur — tanpa label status
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(7.dp).background(titik, CircleShape))
        val bagian = buildList {
            label?.let { add(it) }
            // toInt truncates, so 97.8 shows as "97%". Non-playable cameras never show a
            // percentage.
            if (k.dapatDiputar) k.keandalanPersen?.let { add("${it.toInt()}%") }
            // Lokasi hanya bila berisi dan berbeda dari nama.
            if (k.loc.isNotBlank() && !k.loc.equals(k.name, ignoreCase = true)) add(k.loc)
        }.joinToString(" · ")
        // If no part remains, the fallback text is shown. For example, a null status, no
        // reliability value and a loc equal to the name.
        Text(
            bagian.ifBlank { stringResource(R.string.live_belum_diukur) },
            modifier = Modifier.padding(start = 6.dp), color = MaterialTheme.colorScheme.outline,
            maxLines = 1, style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Titik penanda di atas daftar kamera, berlatar lingkaran biru muda. */
@Composable
internal fun TitikDiputar() {
    // The 9 dp dot plus 4 dp padding on each side makes a 17 dp circle.
    Surface(shape = CircleShape, color = Color(0xFFE7F7FD)) {
        Box(Modifier.padding(4.dp).size(9.dp).background(Color(0xFF0991D8), CircleShape))
    }
}

/**
 * Pemutar sesi papan: mengambil URL sesi dari repo lalu memutarnya. Galat pemutaran memicu
 * pengambilan sesi ulang otomatis hingga MAKS_ULANG_SESI kali berturut-turut.
 */
@Composable
private fun PemutarBoard(
    repo: VwRepo,
    board: String,
    penuh: Boolean = false,
    onPenuh: () -> Unit = {},
) {
    // Used to turn a VwException into a displayable message.
    val ctx = LocalContext.current
    // Percobaan ulang berturut-turut sejak pemutar terakhir kali siap.
    val percobaan = remember(board) { mutableIntStateOf(0) }
    // Ronde pengambilan sesi; berganti → sesi diambil ulang.
    val kunci = remember(board) { mutableIntStateOf(0) }
    // The producer restarts whenever board or kunci changes, cancelling any fetch still running.
    // The state object itself survives the restart, so the old value would otherwise remain.
    val sesi by produceState<Muat<String>>(Muat.Memuat, board, kunci.intValue) {
        // Reset first so a previous Sukses or Galat isn't shown while the new fetch runs.
        value = Muat.Memuat
        // The first fetch, with kunci 0, starts immediately. Only automatic restarts wait 1.2 s.
        if (kunci.intValue > 0) delay(1200) // jeda singkat saat mulai ulang otomatis
        // Only VwException becomes a Galat, using its pesan(ctx) message.
        value = try {
            Muat.Sukses(repo.liveSesi(board).url)
        } catch (e: VwException) {
            Muat.Galat(e.pesan(ctx))
        }
    }

    // Memuat and Galat draw only the state overlay, so no player exists until a URL arrives.
    when (val s = sesi) {
        Muat.Memuat -> KeadaanPemutar(stringResource(R.string.live_menyambung), true)
        is Muat.Galat -> KeadaanPemutar(s.pesan, false)
        is Muat.Sukses -> Pemutar(
            s.data,
            penuh,
            onPenuh,
            // Main sungguhan → pulihkan anggaran mulai-ulang.
            onSiap = { percobaan.intValue = 0 },
            onUlangi = if (percobaan.intValue < MAKS_ULANG_SESI) ({
                // percobaan spends the retry budget, and kunci changes the producer key to force a
                // refetch. Trace with a limit of 3: errors at percobaan 0, 1 and 2 each retry.
                // After the third retry percobaan is 3, onUlangi is null, and the next error shows
                // galat. Each refetch passes through Memuat, so Pemutar is rebuilt and its new
                // listener captures the current callback.
                percobaan.intValue += 1; kunci.intValue += 1
            }) else null,
        )
    }
}

/**
 * Plays one URL with an ExoPlayer and overlays a connecting or error state on top. onSiap fires
 * each time playback becomes ready. When onUlangi is given, errors are handed to it instead of
 * showing the error state.
 */
@Composable
private fun Pemutar(
    url: String,
    penuh: Boolean = false,
    onPenuh: () -> Unit = {},
    onSiap: () -> Unit = {},
    onUlangi: (() -> Unit)? = null,
) {
    val ctx = LocalContext.current
    // Holds one of "menyambung", "main" or "galat", and is reset to "menyambung" for each new URL.
    val status = remember(url) { mutableStateOf("menyambung") } // menyambung | main | galat
    // Galat karena sertifikat ditolak (TLS), dibaca dari rantai penyebab galat pemutar.
    val galatTls = remember(url) { mutableStateOf(false) }
    // Pemutar dibuat sekali per URL dan dilepas saat keluar dari komposisi.
    val player = remember(url) {
        // prepare plus playWhenReady starts loading immediately and plays as soon as enough media
        // is buffered.
        ExoPlayer.Builder(ctx).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // This fires on every transition to READY, including after rebuffering, so
                    // onSiap can run more than once.
                    if (state == Player.STATE_READY) { status.value = "main"; onSiap() }
                }
                override fun onPlayerError(error: PlaybackException) {
                    // Cari SSLException di rantai penyebab, paling dalam 8 tingkat.
                    galatTls.value = generateSequence(error.cause) { it.cause }.take(8).any { it is SSLException }
                    // The listener keeps the onUlangi value from when this player was built. With
                    // a callback the overlay stays on connecting and the parent refetches.
                    if (onUlangi != null) { status.value = "menyambung"; onUlangi() } else status.value = "galat"
                }
            })
            prepare()
            playWhenReady = true
        }
    }
    // Runs when the player key changes (a new URL) or when Pemutar leaves composition.
    DisposableEffect(player) { onDispose { player.release() } }

    // Called before the inline view. While fullscreen, the update below detaches the player here
    // so the same ExoPlayer is shown only in the dialog's view.
    if (penuh) LayarPenuh(player, onPenuh)
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Saat layar penuh, pemutar dipasang di dialog, bukan di sini.
        AndroidView(
            factory = { c -> PlayerView(c).apply { useController = false } },
            modifier = Modifier.fillMaxSize(),
            update = { it.player = if (penuh) null else player },
        )
        // "main" has no overlay, which leaves the video visible.
        when (status.value) {
            "menyambung" -> KeadaanPemutar(stringResource(R.string.live_menyambung), true)
            "galat" -> {
                // Galat TLS disertai jumlah sertifikat dan status pemasangan dari TlsPortal.
                val pesan = if (galatTls.value)
                    // The anchor string is formatted with the two certificate counts from
                    // TlsPortal and "1" or "0" for its installed flag.
                    stringResource(R.string.live_tls_gagal) + "\n" +
                        stringResource(
                            R.string.live_tls_jangkar, TlsPortal.jumlahVw, TlsPortal.jumlahPortal,
                            if (TlsPortal.terpasang) "1" else "0",
                        )
                else stringResource(R.string.live_tak_tersedia)
                // This overlay fills the stage and covers the video view.
                KeadaanPemutar(pesan, false)
            }
        }
    }
}

/**
 * Layar penuh imersif memakai pemutar yang sama: dialog selebar layar, orientasi landscape,
 * system bars tersembunyi. Tombol keluar di pojok kanan bawah.
 */
@Composable
private fun LayarPenuh(player: ExoPlayer, keluar: () -> Unit) {
    val ctx = LocalContext.current
    // Telusuri ContextWrapper hingga menemukan Activity.
    val activity = remember(ctx) {
        // Walks through wrapper contexts to reach the Activity. If none is found the result is
        // null, the orientation and system-bar steps are skipped, and the dialog still opens.
        var c = ctx
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        c as? Activity
    }
    // Kunci ke landscape dan sembunyikan system bars selama layar penuh.
    DisposableEffect(Unit) {
        // Saved so that disposal can put back whatever orientation was requested before
        // fullscreen.
        val semula = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        val jendela = activity?.window
        val pengontrol = if (jendela != null) WindowCompat.getInsetsController(jendela, jendela.decorView) else null
        // Swiping shows the bars temporarily, and they hide again by themselves.
        pengontrol?.apply { systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE; hide(WindowInsetsCompat.Type.systemBars()) }
        // Runs when fullscreen ends or the screen is disposed, restoring the orientation and
        // showing the bars again.
        onDispose {
            activity?.let { a -> semula?.let { a.requestedOrientation = it } }
            pengontrol?.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    // Back presses call keluar, taps outside are ignored, and turning off the platform default
    // width lets the window fill the screen.
    Dialog(onDismissRequest = keluar, properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)) {
        // Jendela dialog dibentang selebar layar setiap kali orientasi berubah.
        val dialogView = LocalView.current
        val orientConf = LocalConfiguration.current
        // Keyed on orientation, so each rotation resizes the dialog window again. The safe cast
        // leaves the window untouched if the parent isn't a DialogWindowProvider.
        DisposableEffect(orientConf.orientation) {
            val provider = dialogView.parent as? DialogWindowProvider
            val dialogWin = provider?.window
            dialogWin?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Lets dialog content draw behind the system bars instead of being inset by them.
            if (dialogWin != null) WindowCompat.setDecorFitsSystemWindows(dialogWin, false)
            onDispose { }
        }
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // Safe to attach here because the inline view has set its player to null while
            // fullscreen.
            AndroidView(
                factory = { c -> PlayerView(c).apply { useController = false } },
                modifier = Modifier.fillMaxSize(),
                update = { it.player = player },
            )
            // The exit button calls the same callback as a back press.
            Box(Modifier.align(Alignment.BottomEnd).padding(16.dp).size(40.dp).clip(RoundedCornerShape(12.dp)).background(Color(0x59000000)).clickable { keluar() }, contentAlignment = Alignment.Center) {
                Icon(Icons.Rounded.FullscreenExit, contentDescription = stringResource(R.string.live_keluar_layar_penuh), Modifier.size(24.dp), tint = Color.White)
            }
        }
    }
}

/** Latar keadaan pemutar: indikator memuat atau ikon kamera mati, disertai pesan. */
@Composable
private fun KeadaanPemutar(pesan: String, memuat: Boolean) {
    // The dark gradient fills the whole stage, hiding the video view underneath.
    Box(Modifier.fillMaxSize().background(Brush.linearGradient(listOf(Color(0xFF141B29), Color(0xFF0F141F)))), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The spinner means a connection is in progress, and the crossed-out camera icon means
            // a final error.
            if (memuat) CircularProgressIndicator(Modifier.size(28.dp), color = Color(0xFF25CFF2), strokeWidth = 2.5.dp)
            else Icon(Icons.Rounded.VideocamOff, contentDescription = null, Modifier.size(34.dp), tint = Color(0xFF4A5568))
            Text(pesan, Modifier.padding(start = 24.dp, top = 10.dp, end = 24.dp), color = Color(0xFF8A93A6), fontSize = 12.sp)
        }
    }
}
