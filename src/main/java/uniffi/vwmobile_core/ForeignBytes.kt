/*
 * Mirrors a native struct of a byte count and a data pointer; FieldOrder fixes len before data.
 */
package uniffi.vwmobile_core

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("len", "data")
internal open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    /**
     * Lets the struct be passed by value rather than by pointer in native calls.
     */
    class ByValue : ForeignBytes(), Structure.ByValue
}
