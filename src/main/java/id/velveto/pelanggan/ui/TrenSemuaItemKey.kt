package id.velveto.pelanggan.ui

// Lambda kunci item: memetakan indeks ke kunci item pada indeks itu.
private fun <T> trenSemuaItemKey(key: (item: T) -> Any, items: List<T>): (index: Int) -> Any {
    // index must lie within items, or the lookup throws.
    return key@{ index ->
            val item = items[index]
        return@key key(item)
    }
}
