/*
 * Click action that writes its jam into jamPilih, selecting that chip in IsiHarianIsi.
 */
package id.velveto.pelanggan.ui

import androidx.compose.runtime.MutableState

internal class IsiHarianJamKlik(
    private val jam: Int,
    private val jamPilih: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        jamPilih.value = jam
    }
}
