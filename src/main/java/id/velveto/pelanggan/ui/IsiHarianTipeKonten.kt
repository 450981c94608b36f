/*
 * Index-based wrapper that looks up items[i] and passes it to tipeKonten.
 */
package id.velveto.pelanggan.ui

internal class IsiHarianTipeKonten(
    private val tipeKonten: (Any?) -> Any?, private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return tipeKonten(items[i])
    }
}
