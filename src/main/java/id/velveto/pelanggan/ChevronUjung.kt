/*
 * A reusable trailing-chevron slot: a decorative right-chevron icon with no content description,
 * tinted with the theme's outline color.
 */
package id.velveto.pelanggan

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal val chevronUjung: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.ChevronRight,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.outline,
    )
}
