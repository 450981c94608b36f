/*
 * Maps an index to a key from index and list element.
 */
package id.velveto.pelanggan.ui

class LiveScreenItemKey(private val key: (Int, Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(i, items[i])
}
