/*
 * Reads the indexed element, then returns null for every item.
 */
package id.velveto.pelanggan.ui

/** Satu tipe konten. */
class LiveScreenItemType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? { items[i]; return null }
}
