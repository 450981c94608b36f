/*
 * Holds the function table the native side uses to call back into Kotlin for TokenStore: three
 * method slots plus a free slot. The table is the argument type of the library's vtable init
 * function.
 */
package uniffi.vwmobile_core

import com.sun.jna.Structure

/**
 * JNA lays fields out in this order, so reordering them changes which slot the native side calls.
 */
@Structure.FieldOrder("ambil", "simpan", "hapus", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceTokenStore(
    @JvmField internal var `ambil`: UniffiCallbackInterfaceTokenStoreMethod0? = null,
    @JvmField internal var `simpan`: UniffiCallbackInterfaceTokenStoreMethod1? = null,
    @JvmField internal var `hapus`: UniffiCallbackInterfaceTokenStoreMethod2? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The by-value variant passes the table as a struct copy instead of by reference.
     */
    class UniffiByValue(
        `ambil`: UniffiCallbackInterfaceTokenStoreMethod0? = null,
        `simpan`: UniffiCallbackInterfaceTokenStoreMethod1? = null,
        `hapus`: UniffiCallbackInterfaceTokenStoreMethod2? = null,
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceTokenStore(`ambil`, `simpan`, `hapus`, `uniffiFree`), Structure.ByValue

    // Copies every callback slot from another vtable.
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceTokenStore) {
        `ambil` = other.`ambil`
        `simpan` = other.`simpan`
        `hapus` = other.`hapus`
        `uniffiFree` = other.`uniffiFree`
    }
}
