package id.velveto.pelanggan.ui

// Lambda jenis konten item: memetakan indeks ke jenis konten item pada indeks itu.
private fun <T> trenSemuaItemType(contentType: (item: T) -> Any?, items: List<T>): (index: Int) -> Any? = { index ->
    contentType(items[index])
}
