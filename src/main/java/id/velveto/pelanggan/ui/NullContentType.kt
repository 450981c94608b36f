/*
 * Content-type lambda that ignores its argument and always returns null.
 */
package id.velveto.pelanggan.ui

private val nullContentType: (Any?) -> Nothing? =
    { null }
