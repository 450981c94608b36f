/*
 * Exposes a native client object, held through a JNA Pointer, as ordinary Kotlin methods. Each
 * method lowers its arguments with the FfiConverter objects and runs inside callWithPointer, which
 * hands a cloned pointer to the native function. The native function fills a fresh
 * UniffiRustCallStatus, which uniffiCheckCallStatus checks before the raw result is lifted back
 * into a Kotlin value. callCounter and wasDestroyed are shared by destroy, close and every call,
 * so the native object is freed exactly once, and only after the last running call has finished.
 */
package uniffi.vwmobile_core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Open so it can be subclassed, and AutoCloseable so callers can use it with `use { }`, which ends
 * in close and so in destroy.
 */
open class VwClient: Disposable, AutoCloseable, VwClientInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(withPointer: Pointer) {
        this.pointer = withPointer
        // The clean action captures the pointer itself, not this object, so the native object is
        // freed through the cleaner alone, whether destroy runs it or the cleaner does.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     *
     * **WARNING: Any object instantiated with this constructor cannot be passed to an actual Rust-backed object.**
     * Since there isn't a backing [Pointer] a fake instance cannot be passed to the Rust code and will result in a
     * runtime exception.
     *
     * */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The clean action is still registered, but with a null pointer its run does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // The run block executes before the delegating constructor, so a native failure reported in
    // the status is thrown here and no Kotlin object is ever built; on success the returned
    // pointer goes to the Pointer constructor.
    constructor(`baseUrl`: String, `pins`: List<String>, `tanpaVerifikasiDev`: kotlin.Boolean, `cachePath`: String?, `tokenStore`: TokenStore, `urlPenemuan`: String?) :
        this(
    kotlin.run {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_constructor_vwclient_new(FfiConverterString.lower(`baseUrl`),FfiConverterSequenceString.lower(`pins`),FfiConverterBoolean.lower(`tanpaVerifikasiDev`),FfiConverterOptionalString.lower(`cachePath`),FfiConverterTypeTokenStore.lower(`tokenStore`),FfiConverterOptionalString.lower(`urlPenemuan`),_status)
    // Errors from construction are mapped through VwException's handler, so callers see a
    // VwException.
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
}
    )
    

    // Null only for instances built with NoPointer; the other constructors always store the native
    // pointer.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Makes destroy give up the object's own count once; without it a second destroy could drop
    // the count that a running call still holds.
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, and each running call adds one. Example: two
    // calls in flight make it 3, destroy makes it 2, and the second call to finish brings it to 0
    // and triggers clean.
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is running; otherwise the last call to finish does the
                // cleanup in callWithPointer.
                this.cleanable.clean()
            }
        }
    }

    // close is synchronized, but destroy is already guarded by the compare-and-set on
    // wasDestroyed.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Used by every method, so all of them share the same liveness check and the same counting.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means destroy has run and no call was active, so the pointer may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE rather than wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a clone from uniffiClonePointer, not the stored pointer itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees the native object when destroy ran while this call was active and this was
                // the last holder.
                this.cleanable.clean()
            }
        }
    }

    // Fails with a NullPointerException at pointer!! on a NoPointer instance; any status error is
    // checked with the handler that has no error type.
    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_clone_vwclient(pointer!!, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return result
    }

    
    // Declares no VwException, so its status goes through the null-error handler; the returned
    // native string is lifted into a Kotlin String.
    override fun `alamat`(): String =
    FfiConverterString.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_alamat(
        it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _result
    }
    )
    
    
    // Returns Unit; the tag is lowered as a string and no result is lifted.
    override fun `aturBahasa`(`tag`: String) =
        
    callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_atur_bahasa(
        it, FfiConverterString.lower(`tag`),_status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    
    
    // tzMenit is optional and is lowered as an optional long, so null is passed to the native side
    // as absent.
    @Throws(VwException::class)
    override fun `beranda`(`board`: String, `tzMenit`: kotlin.Long?): Beranda =
    FfiConverterTypeBeranda.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_beranda(
        it, FfiConverterString.lower(`board`),FfiConverterOptionalLong.lower(`tzMenit`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // The board string is the only argument; the result is lifted into JaminanAkurasi.
    @Throws(VwException::class)
    override fun `jaminan`(`board`: String): JaminanAkurasi =
    FfiConverterTypeJaminanAkurasi.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_jaminan(
        it, FfiConverterString.lower(`board`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // Returns Unit; perangkat and lokasi may each be null and are lowered with their optional
    // converters.
    @Throws(VwException::class)
    override fun `jejak`(`pakaiMs`: kotlin.Long, `perangkat`: Perangkat?, `lokasi`: Titik?) =
        
    callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_jejak(
        it, FfiConverterLong.lower(`pakaiMs`),FfiConverterOptionalTypePerangkat.lower(`perangkat`),FfiConverterOptionalTypeTitik.lower(`lokasi`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    }
    
    
    // The native result is lifted as a sequence, so an empty list is a valid return.
    @Throws(VwException::class)
    override fun `katalogKamera`(): List<KameraKatalog> =
    FfiConverterSequenceTypeKameraKatalog.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_katalog_kamera(
        it, _status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // dariMs and sampaiMs are passed through unchecked, so any check on their order happens on the
    // native side.
    @Throws(VwException::class)
    override fun `laporan`(`board`: String, `dariMs`: kotlin.Long, `sampaiMs`: kotlin.Long): Laporan =
    FfiConverterTypeLaporan.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_laporan(
        it, FfiConverterString.lower(`board`),FfiConverterLong.lower(`dariMs`),FfiConverterLong.lower(`sampaiMs`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // Same shape as jaminan: one board argument, with the result lifted into SesiLive.
    @Throws(VwException::class)
    override fun `liveSesi`(`board`: String): SesiLive =
    FfiConverterTypeSesiLive.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_live_sesi(
        it, FfiConverterString.lower(`board`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // deviceLabel is optional; email and sandi are lowered as plain strings, and the result is
    // lifted into Sesi.
    @Throws(VwException::class)
    override fun `login`(`email`: String, `sandi`: String, `deviceLabel`: String?): Sesi =
    FfiConverterTypeSesi.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_login(
        it, FfiConverterString.lower(`email`),FfiConverterString.lower(`sandi`),FfiConverterOptionalString.lower(`deviceLabel`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // Returns Unit; only the error status is checked.
    @Throws(VwException::class)
    override fun `logout`() =
        
    callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_logout(
        it, _status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    }
    
    
    @Throws(VwException::class)
    override fun `me`(): Akun =
    FfiConverterTypeAkun.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_me(
        it, _status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    @Throws(VwException::class)
    override fun `notifikasi`(): List<Notifikasi> =
    FfiConverterSequenceTypeNotifikasi.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_notifikasi(
        it, _status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // before, dariMs and sampaiMs may be null; limit is lowered as an unsigned int, and the page
    // is lifted into HalamanPeristiwa.
    @Throws(VwException::class)
    override fun `peristiwa`(`board`: String, `before`: String?, `limit`: kotlin.UInt, `dariMs`: kotlin.Long?, `sampaiMs`: kotlin.Long?): HalamanPeristiwa =
    FfiConverterTypeHalamanPeristiwa.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_peristiwa(
        it, FfiConverterString.lower(`board`),FfiConverterOptionalString.lower(`before`),FfiConverterUInt.lower(`limit`),FfiConverterOptionalLong.lower(`dariMs`),FfiConverterOptionalLong.lower(`sampaiMs`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // kamera is lowered as a whole record, for example an entry returned by katalogKamera.
    @Throws(VwException::class)
    override fun `pindahKamera`(`board`: String, `kamera`: KameraKatalog) =
        
    callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_pindah_kamera(
        it, FfiConverterString.lower(`board`),FfiConverterTypeKameraKatalog.lower(`kamera`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    }
    
    
    // Declares no VwException; a failure reported in the status goes to the null-error handler.
    override fun `punyaToken`(): Boolean =
    FfiConverterBoolean.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_punya_token(
        it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _result
    }
    )
    
    
    // Returns Unit; tokenHash is lowered as a plain string.
    @Throws(VwException::class)
    override fun `revokeSesi`(`tokenHash`: String) =
        
    callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_revoke_sesi(
        it, FfiConverterString.lower(`tokenHash`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    }
    
    
    // Like punyaToken, returns a lifted Boolean and declares no VwException.
    override fun `segarkanAlamat`(): Boolean =
    FfiConverterBoolean.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_segarkan_alamat(
        it, _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _result
    }
    )
    
    
    // Lifted as a list, so an empty result is allowed.
    @Throws(VwException::class)
    override fun `sesiPerangkat`(): List<SesiPerangkat> =
    FfiConverterSequenceTypeSesiPerangkat.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_sesi_perangkat(
        it, _status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // menit is lowered as an unsigned int, and the result is lifted into Tren.
    @Throws(VwException::class)
    override fun `tren`(`board`: String, `menit`: kotlin.UInt): Tren =
    FfiConverterTypeTren.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val _result = UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_method_vwclient_tren(
        it, FfiConverterString.lower(`board`),FfiConverterUInt.lower(`menit`),_status)
    uniffiCheckCallStatus(VwException.ErrorHandler, _status)
    _result
    }
    )
    
    
    // Empty; it adds no static members.
    companion object {
        
    }

    // Frees the Rust-side object once the cleaner runs; fake instances have no pointer to free.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // The null check is what makes cleaning a NoPointer instance do nothing.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_vwmobile_core_fn_free_vwclient(ptr, status)
                // Any error reported while freeing goes through the null-error handler.
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

}
