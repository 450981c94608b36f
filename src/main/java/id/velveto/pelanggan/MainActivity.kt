/*
 * Hosts the whole Compose UI. The activity keeps the system splash up until Akar first composes;
 * Akar then checks the stored session and shows a checking splash, the login screen, the main
 * shell, or an offline splash that offers retry, continuing without an account, or login. Utama
 * builds the scaffold around the selected board and loads the board list from the repo when the
 * account brought none. It routes between screens through a NavHost whose route strings must match
 * the nav bar destinations and the routes LainnyaMenu navigates to.
 */
package id.velveto.pelanggan

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.ShowChart
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import id.velveto.pelanggan.ui.BerandaScreen
import id.velveto.pelanggan.ui.FaseBuka
import id.velveto.pelanggan.ui.GerbangPembaruan
import id.velveto.pelanggan.ui.IkonNav
import id.velveto.pelanggan.ui.KartuItem
import id.velveto.pelanggan.ui.LayarAkun
import id.velveto.pelanggan.ui.LayarGalat
import id.velveto.pelanggan.ui.LayarLaporan
import id.velveto.pelanggan.ui.LayarNotifikasi
import id.velveto.pelanggan.ui.LayarSplash
import id.velveto.pelanggan.ui.LiveScreen
import id.velveto.pelanggan.ui.LoginScreen
import id.velveto.pelanggan.ui.PalangNavApung
import id.velveto.pelanggan.ui.PeristiwaScreen
import id.velveto.pelanggan.ui.TrenScreen
import id.velveto.pelanggan.ui.TujuanNav
import uniffi.vwmobile_core.Akun

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate for the splash to hand over to the
        // app theme.
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Splash bertahan sampai konten siap
        var siap = false
        // Re-evaluated while drawing, so the splash stays until Akar calls siap.
        splash.setKeepOnScreenCondition { !siap }
        // Fades the splash view out over 180 ms and removes it only when the animation ends, so it
        // doesn't vanish abruptly.
        splash.setOnExitAnimationListener { pembungkus ->
            pembungkus.view
                .animate()
                .alpha(0f)
                .setDuration(180)
                .withEndAction { pembungkus.remove() }
                .start()
        }
        // The cast requires the manifest's application class to be VwApp; this one repo is passed
        // down to the screens.
        val repo = (application as VwApp).repo
        setContent {
            MaterialTheme(colorScheme = SkemaVelveto) {
                // siap only flips the local flag read by the keep-on-screen condition; Akar
                // invokes it once.
                Akar(repo, siap = { siap = true })
            }
        }
    }
}

// ── Tujuan palang navigasi: dua di kiri dan dua di kanan tombol live ──

private val NAV_KIRI: List<TujuanNav> = listOf(
    TujuanNav("beranda", R.string.nav_beranda, IkonNav.beranda),
    TujuanNav("laporan", R.string.nav_laporan, IkonNav.laporan),
)
/**
 * Route strings must equal NavHost destinations; "peristiwa" resolves to the peristiwa route with
 * both optional arguments at their -1 default.
 */
private val NAV_KANAN: List<TujuanNav> = listOf(
    TujuanNav("peristiwa", R.string.nav_peristiwa, IkonNav.peristiwa),
    TujuanNav("lainnya", R.string.nav_lainnya, IkonNav.lainnya),
)

// ── Tema: slot yang tidak disebut memakai bawaan Material 3 ──

internal val SkemaVelveto: ColorScheme = lightColorScheme(
    primary = Color(0xFF15B2E5),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFD3F1FB),
    onPrimaryContainer = Color(0xFF0B5468),
    secondary = Color(0xFF7C5CFF),
    background = Color(0xFFF6F8FA),
    surface = Color(0xFFFFFFFF),
    error = Color(0xFFC62828),
)

// ── Akar: memeriksa sesi lalu memilih layar login, utama, atau luring ──
@Composable
internal fun Akar(repo: VwRepo, siap: () -> Unit) {
    // Retry counter. Its value is the LaunchedEffect key, so only changes to it matter, not the
    // number itself.
    var coba by remember { mutableStateOf(0) }
    // null means a check is in progress, which shows the checking splash.
    var keadaan by remember { mutableStateOf<KeadaanSesi?>(null) }
    var lanjutLuring by remember { mutableStateOf(false) }

    // Setiap kenaikan `coba` memeriksa ulang sesi dari awal.
    LaunchedEffect(coba) {
        // Clearing the state first returns to the checking splash during a retry, instead of
        // leaving the old offline screen up while periksaSesi runs.
        keadaan = null
        keadaan = repo.periksaSesi()
    }
    // Keyed on Unit, so it fires once, right after Akar's first composition; from then on the
    // in-app splash covers the session check.
    LaunchedEffect(Unit) { siap() }

    when (val k = keadaan) {
        null -> LayarSplash(FaseBuka.Memeriksa)
        is KeadaanSesi.Keluar -> LoginScreen(repo) { sesi ->
            keadaan = KeadaanSesi.Masuk(Akun(sesi.email, sesi.nama, sesi.boards))
        }
        is KeadaanSesi.Masuk -> Utama(repo, k.akun) { keadaan = KeadaanSesi.Keluar }
        is KeadaanSesi.Luring -> if (lanjutLuring) {
            // Lanjut tanpa akun; keluar kembali ke layar login.
            Utama(repo, null) {
                // Leaving the offline shell returns to login and clears the continue choice, so a
                // later offline result shows the offline splash again instead of going straight
                // into the shell.
                keadaan = KeadaanSesi.Keluar
                lanjutLuring = false
            }
        } else {
            // The three callbacks retry the check (bumping coba restarts the effect), continue
            // into the shell without an account, or switch to login.
            LayarSplash(
                FaseBuka.Luring(k.galat),
                { coba++ },
                { lanjutLuring = true },
                { keadaan = KeadaanSesi.Keluar },
            )
        }
    }
}

/// Kerangka utama: bilah atas dengan pemilih board, palang navigasi, dan isi per rute.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Utama(repo: VwRepo, akun: Akun?, keLogin: () -> Unit) {
    val navController = rememberNavController()

    // Remembered without a key, so the list comes from the account once and afterwards only from
    // the load below.
    var boards by remember { mutableStateOf(akun?.boards ?: emptyList()) }
    // Defaults to the first board. It stays null when there are none, which shows the error panel
    // instead of navigation.
    var boardAktif by remember { mutableStateOf(akun?.boards?.firstOrNull()) }
    // Null in the offline shell.
    val emailReal = akun?.email
    var gagalMuat by remember { mutableStateOf(false) }

    // Daftar board dimuat dari API hanya bila akun belum membawanya.
    LaunchedEffect(Unit) {
        // Skips the network when the account already carried boards, so the API is called only for
        // accounts without any, including the offline shell's null account.
        if (boards.isNotEmpty()) return@LaunchedEffect
        // On any failure, boards stays empty and gagalMuat is set, so the panel shows the offline
        // message rather than the empty one.
        runCatching {
            boards = repo.boards()
            // Keeps a board that was already chosen, otherwise takes the first; an empty result
            // leaves null and shows the empty-board message.
            boardAktif = boardAktif ?: boards.firstOrNull()
        }.onFailure { gagalMuat = true }
    }
    GerbangPembaruan(repo)

    // Nav bar taps navigate with popUpTo("beranda") and launchSingleTop, so the back stack holds
    // at most beranda plus one copy of the chosen tab, and back from any tab returns to beranda;
    // the live flag is true only when the current route is exactly "live".
    Scaffold(
        topBar = {
            TopAppBar(
                title = { PilihBoard(boards, boardAktif) { boardAktif = it } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
            )
        },
        bottomBar = {
            val entri = navController.currentBackStackEntryAsState().value
            val rute = entri?.destination?.route
            PalangNavApung(
                NAV_KIRI,
                NAV_KANAN,
                rute,
                rute == "live",
                { rute -> navController.navigate(rute) { popUpTo("beranda"); launchSingleTop = true } },
                { navController.navigate("live") { popUpTo("beranda"); launchSingleTop = true } },
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { pad ->
        val board = boardAktif
        // The scaffold padding keeps content clear of the top bar and the nav bar.
        Box(modifier = Modifier.padding(pad), contentAlignment = Alignment.TopStart) {
            // NavHost is built only once a board exists, so every destination below can rely on a
            // non-null board.
            if (board == null) {
                // gagalMuat picks the message: a failed load shows the offline text, while a
                // successful but empty load shows the empty-board text.
                LayarGalat(if (gagalMuat) stringResource(R.string.board_luring) else stringResource(R.string.board_kosong))
            } else {
                NavHost(
                    navController = navController,
                    startDestination = "beranda",
                    enterTransition = { fadeIn(tween(140)) },
                    exitTransition = { fadeOut(tween(90)) },
                    popEnterTransition = { fadeIn(tween(140)) },
                    popExitTransition = { fadeOut(tween(90)) },
                ) {
                    // Beranda's shortcuts push laporan or live on top without popUpTo, unlike the
                    // nav bar, so back returns to beranda.
                    composable("beranda") { BerandaScreen(repo, board, { navController.navigate("laporan") }, { navController.navigate("live") }) }
                    // LayarLaporan gets the controller so it can navigate on its own.
                    composable("laporan") { LayarLaporan(repo, board, navController) }
                    composable("live") { LiveScreen(repo, board) }
                    // -1 = tanpa rentang waktu.
                    composable(
                        "peristiwa?dari={dari}&sampai={sampai}",
                        arguments = listOf(
                            navArgument("dari") { type = NavType.LongType; defaultValue = -1L },
                            navArgument("sampai") { type = NavType.LongType; defaultValue = -1L },
                        ),
                    ) { entri ->
                        val dari = entri.arguments?.getLong("dari")?.takeIf { it >= 0 }
                        // Negative values, including the -1 default, become null for both
                        // arguments: dari=-1 gives no lower bound, while dari=0 is kept as 0.
                        val sampai = entri.arguments?.getLong("sampai")?.takeIf { it >= 0 }
                        // The callback reopens peristiwa with both arguments at their defaults,
                        // which means no time range, after popping back to beranda.
                        PeristiwaScreen(repo, board, dari, sampai) { navController.navigate("peristiwa") { popUpTo("beranda") } }
                    }
                    // The lainnya subscreens are pushed on top of the menu, so back returns to it.
                    composable("lainnya") { LainnyaMenu(navController) }
                    composable("lainnya/tren") { TrenScreen(repo, board) }
                    composable("lainnya/notifikasi") { LayarNotifikasi(repo) }
                    // Receives emailReal, which is null in the offline shell, and keLogin for
                    // leaving to the login screen.
                    composable("lainnya/akun") { LayarAkun(repo, emailReal, keLogin) }
                }
            }
        }
    }
}

/// Menu Lainnya: setiap kartu seluruhnya dapat diketuk untuk membuka submenunya.
@Composable
private fun LainnyaMenu(controller: NavController) {
    // Local type; label and ket are string resource ids, resolved when each card is composed.
    data class Entri(val label: Int, val ket: Int, val rute: String, val ikon: ImageVector, val warna: Color, val latar: Color)
    // Rebuilt on each composition; the account entry takes its tint from the theme's primary
    // color.
    val entri = listOf(
        Entri(R.string.menu_tren, R.string.menu_tren_ket, "lainnya/tren", Icons.Rounded.ShowChart, Color(0xFF7C5CFF), Color(0xFFF0EDFF)),
        Entri(R.string.menu_notifikasi, R.string.menu_notifikasi_ket, "lainnya/notifikasi", Icons.Rounded.Notifications, Color(0xFF9C6500), Color(0xFFFFF4DC)),
        Entri(R.string.akun_judul, R.string.menu_akun_ket, "lainnya/akun", Icons.Rounded.Person, MaterialTheme.colorScheme.primary, Color(0xFFE7F7FD)),
    )
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        entri.forEach { e ->
            Box(contentAlignment = Alignment.TopStart) {
                // KartuItem is drawn first and the overlay after it, so the overlay sits on top
                // and takes every tap on the card.
                KartuItem(
                    e.ikon,
                    e.warna,
                    e.latar,
                    stringResource(e.label),
                    stringResource(e.ket),
                    { Icon(Icons.Rounded.ChevronRight, contentDescription = null) },
                )
                // Lapisan klik selebar kartu.
                Box(Modifier.matchParentSize().clickable { controller.navigate(e.rute) })
            }
        }
    }
}

@Composable
private fun PilihBoard(boards: List<String>, aktif: String?, pilih: (String) -> Unit) {
    // Whether the dropdown is open; it closes on dismissal or after a pick.
    var buka by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // Menu hanya dibuka bila ada lebih dari satu board.
        TextButton(onClick = { if (boards.size > 1) buka = true }) {
            // Falls back to the app name when no board is active.
            Text(aktif ?: stringResource(R.string.app_name), style = MaterialTheme.typography.titleMedium)
            // The marker appears only when there is something to choose.
            if (boards.size > 1) Text(" \u25be")
        }
        DropdownMenu(expanded = buka, onDismissRequest = { buka = false }) {
            // Each item reports its board to pilih and closes the menu; with a single board the
            // menu can never open.
            boards.forEach { b ->
                DropdownMenuItem(
                    text = { Text(b) },
                    onClick = { pilih(b); buka = false },
                )
            }
        }
    }
}
