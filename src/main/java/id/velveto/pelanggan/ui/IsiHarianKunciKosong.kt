package id.velveto.pelanggan.ui

// Default key for list items: no explicit key.
internal object IsiHarianKunciKosong : (Any?) -> Nothing? {
    /**
     * The Nothing? return type lets null be the only possible result.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
