/*
 * Turns a per-item kunci function into an index-based one via items[i].
 */
package id.velveto.pelanggan.ui

internal class IsiHarianKunci(
    private val kunci: (Any?) -> Any?, private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return kunci(items[i])
    }
}
