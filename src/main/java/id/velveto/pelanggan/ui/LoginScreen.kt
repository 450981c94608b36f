/*
 * Renders the sign-in screen and runs the login request. Email, password, password visibility,
 * error text and a busy flag live in remembered Compose state. One shared submit lambda serves
 * both the gradient button and the keyboard Done action. It calls the repo's login in a coroutine,
 * hands the resulting session to the navigation callback on success, or turns a core exception
 * into a user message through the mapping function at the end. The layout is a scrollable column
 * at least one screen tall, so the top group and the security footer sit at opposite ends.
 */
package id.velveto.pelanggan.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.velveto.pelanggan.R
import id.velveto.pelanggan.VwRepo
import kotlinx.coroutines.launch
import uniffi.vwmobile_core.Sesi
import uniffi.vwmobile_core.VwException

/** Layar Masuk. Login dikerjakan lewat [VwRepo]; sukses menyerahkan [Sesi] ke [keBeranda].
 *  Pada layar pendek konten dapat digulir. */
@Composable
fun LoginScreen(repo: VwRepo, keBeranda: (Sesi) -> Unit) {
    // Raw field contents as typed; only the email is trimmed, and only at submit time.
    var email by remember { mutableStateOf("") }
    var sandi by remember { mutableStateOf("") }
    var lihatSandi by remember { mutableStateOf(false) } // sandi tersembunyi secara bawaan

    // Null means no error strip is shown. Every edit to either field and every new attempt resets
    // it to null, so a stale message never outlives the input that caused it.
    var galat by remember { mutableStateOf<String?>(null) }
    // True while a login request is in flight. It blocks a second submit, disables both fields and
    // switches the button label.
    var sibuk by remember { mutableStateOf(false) }

    // Bound to this composition, so a pending login coroutine is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    val controller = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    // Syarat yang sama untuk tombol "Masuk" dan aksi keyboard.
    val siap = email.isNotBlank() && sandi.isNotBlank()
    // The lambda captures the value of siap when it is created, so siap is a remember key and a
    // fresh lambda is built when readiness changes. Email, password and sibuk are read through
    // their state delegates at call time, so they are always current without being keys.
    val masuk: () -> Unit = remember(siap, controller, scope, keBeranda, repo, context) {
        {
            // Ignores the call when either field is blank or a request is running. For example, a
            // second Done press during a pending login does nothing.
            if (siap && !sibuk) {
                // The keyboard is dismissed before the button shows its busy label.
                controller?.hide()
                sibuk = true
                galat = null
                scope.launch {
                    try {
                        val s = repo.login(email.trim(), sandi)
                        // Navigation happens only when login returns normally; the finally block
                        // still resets sibuk afterwards.
                        keBeranda(s)
                    } catch (e: VwException) {
                        // Only VwException is turned into an on-screen message here; other
                        // exception types are not caught, though the finally block still runs.
                        galat = pesanMasuk(context, e)
                    } finally {
                        // Clearing busy in finally re-enables the fields after success, a mapped
                        // error or an uncaught exception.
                        sibuk = false
                    }
                }
            }
        }
    }

    // BoxWithConstraints exposes maxHeight, which the inner column uses as its minimum height.
    BoxWithConstraints(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                // nuansa gradien radial tipis di atas latar.
                .background(
                    Brush.radialGradient(
                        colors = listOf(Color(0x2225CFF2), Color(0x0025CFF2)),
                        radius = 900f,
                    ),
                ),
    ) {
        // Grup atas dan kaki dipisah ke kedua ujung; tinggi minimum setinggi layar.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = this@BoxWithConstraints.maxHeight)
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // grup atas = pahlawan + kartukredensial + catatan-akun.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fixed 56 dp top gap is part of the scrolling content, so it scrolls away on
                // short screens.
                Spacer(Modifier.height(56.dp))

                // --- Pahlawan: tanda & wordmark bergradien ---
                TandaVelveto(88)
                Spacer(Modifier.height(16.dp))
                // Draws the wordmark with the shared gradienHero brush instead of a solid color.
                Text(
                    "velveto",
                    style = MaterialTheme.typography.headlineMedium.copy(brush = gradienHero),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.5.sp,
                )
                Text(
                    stringResource(R.string.masuk_ajakan),
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // Spacing between the hero block and the credential card.
                Spacer(Modifier.height(26.dp))

                // --- kartukredensial ---
                KartuBungkus {
            // label + isian EMAIL
            LabelIsian(stringResource(R.string.masuk_email))
            // Email field, with an email keyboard and a Next IME action. Typing clears any shown
            // error.
            IsianPil(
                isi = email,
                onUbah = {
                    email = it
                    galat = null
                },
                petunjuk = stringResource(R.string.masuk_email_petunjuk),
                jenisKeyboard = KeyboardType.Email,
                aksiIme = ImeAction.Next,
                aktif = !sibuk,
            )

            // Gap separating the email and password rows inside the card.
            Spacer(Modifier.height(14.dp))

            // label + isian SANDI + mata
            LabelIsian(stringResource(R.string.masuk_sandi))
            // Password field. Done calls the same submit lambda as the button, and masking follows
            // the inverse of lihatSandi.
            IsianPil(
                isi = sandi,
                onUbah = {
                    sandi = it
                    galat = null
                },
                petunjuk = stringResource(R.string.masuk_sandi_petunjuk),
                jenisKeyboard = KeyboardType.Password,
                aksiIme = ImeAction.Done,
                aktif = !sibuk,
                sembunyikan = !lihatSandi,
                onSelesai = masuk,
                ikonAkhir = {
                    IconButton(onClick = { lihatSandi = !lihatSandi }) {
                        // The icon and its content description name the action a tap will take:
                        // the "hide" icon is shown while the password is visible, and the reverse.
                        Icon(
                            imageVector =
                                if (lihatSandi) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                            contentDescription =
                                stringResource(
                                    if (lihatSandi) R.string.masuk_sembunyikan_sandi else R.string.masuk_tampilkan_sandi,
                                ),
                            tint = MaterialTheme.colorScheme.outline,
                        )
                    }
                },
            )

            // galat login: pita galat (latar ber-palet galat + ikon galat).
            galat?.let { BarisGalatMasuk(it) }

            // Space above the button, which falls below the error strip when that strip is
            // present.
            Spacer(Modifier.height(18.dp))

            // The button gets both siap and sibuk, and its label switches to the "checking" string
            // while a request runs.
            TombolGradien(
                teks = stringResource(if (sibuk) R.string.umum_memeriksa else R.string.umum_masuk),
                modifier = Modifier.fillMaxWidth(),
                siap = siap,
                sibuk = sibuk,
                onKlik = masuk,
            )
                }

                // Separates the card from the account note below it.
                Spacer(Modifier.height(14.dp))

                // --- Catatan Akun: teks status statis, bukan tautan ---
                Text(
                    stringResource(R.string.masuk_catatan_akun),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
            }

            // Kaki keamanan di dasar.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // KakiAman sits in the bottom group, which SpaceBetween pushes to the bottom edge
                // when the content is shorter than the screen.
                KakiAman()
                // Bottom margin below the footer, so it does not touch the screen edge.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/** Label kapital kecil di atas isian. */
@Composable
private fun LabelIsian(teks: String) {
    // Label text is uppercased at render time, so string resources can stay in normal case.
    Text(
        teks.uppercase(),
        modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
        color = MaterialTheme.colorScheme.outline,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.8.sp,
        style = MaterialTheme.typography.bodySmall,
    )
}

/** Isian berbentuk pil: latar terang, tanpa garis bawah, pojok membulat penuh. */
@Composable
private fun IsianPil(
    isi: String,
    onUbah: (String) -> Unit,
    petunjuk: String,
    jenisKeyboard: KeyboardType,
    aksiIme: ImeAction,
    aktif: Boolean,
    sembunyikan: Boolean = false,
    onSelesai: () -> Unit = {},
    ikonAkhir: (@Composable () -> Unit)? = null,
) {
    // Only onDone is wired to a handler, so the email field's Next action is left to Compose's
    // default handling, which moves focus onward. Disabled fields switch to the slightly different
    // disabledContainerColor.
    TextField(
        value = isi,
        onValueChange = onUbah,
        enabled = aktif,
        placeholder = { Text(petunjuk, color = MaterialTheme.colorScheme.outline) },
        trailingIcon = ikonAkhir,
        singleLine = true,
        shape = CircleShape, // pojok membulat penuh
        colors =
            TextFieldDefaults.colors(
                // indikator-transparan MENGHILANGKAN garis bawah — kunci bentuk input-pil
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                focusedContainerColor = Color(0xFFEFF2F6),
                unfocusedContainerColor = Color(0xFFEFF2F6),
                disabledContainerColor = Color(0xFFF2F4F7),
            ),
        visualTransformation =
            if (sembunyikan) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = jenisKeyboard, imeAction = aksiIme),
        keyboardActions = KeyboardActions(onDone = { onSelesai() }),
        modifier = Modifier.fillMaxWidth(),
    )
}

/** Pita galat di bawah kredensial: kotak membulat ber-palet galat + ikon galat + teks galat. */
@Composable
private fun BarisGalatMasuk(pesan: String) {
    // Uses the shared card shape with a light error-tinted fill and a 12 dp gap above it.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        shape = bentukKartu,
        color = Color(0xFFFDECEC),
    ) {
        // Lays the icon and the message side by side, vertically centered.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null content description because the message text beside it already
            // carries the meaning.
            Icon(
                imageVector = Icons.Rounded.ErrorOutline,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error,
                modifier = Modifier.size(18.dp),
            )
            // Message color comes from the theme's error color, matching the icon tint.
            Text(
                pesan,
                modifier = Modifier.padding(start = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** Petakan galat inti ke pesan untuk pengguna. */
private fun pesanMasuk(
    ctx: Context,
    e: VwException,
): String =
    when (e) {
        is VwException.Jaringan -> ctx.getString(R.string.masuk_galat_jaringan)
        is VwException.SertifikatDitolak -> ctx.getString(R.string.masuk_galat_cert)
        is VwException.Ditolak ->
            when (e.kode.toInt()) {
                // Rejections with codes 401, 403 and 429 get fixed messages. For any other code,
                // the core's own message is shown unless it is blank; for example, code 404 with a
                // blank message falls back to the generic rejection string formatted with 404.
                401 -> ctx.getString(R.string.masuk_galat_kredensial)
                // Code 403 maps to the inactive-account message resource.
                403 -> ctx.getString(R.string.masuk_galat_nonaktif)
                // Code 429 maps to the too-many-attempts message resource.
                429 -> ctx.getString(R.string.masuk_galat_terlalu_sering)
                else -> e.pesan.ifBlank { ctx.getString(R.string.masuk_galat_ditolak, e.kode.toInt()) }
            }
        is VwException.Server -> ctx.getString(R.string.masuk_galat_server, e.kode.toInt())
        is VwException.Lokal -> ctx.getString(R.string.masuk_galat_lokal, e.pesan)
        is VwException.AuthKedaluwarsa -> ctx.getString(R.string.masuk_galat_sesi_habis)
    }
