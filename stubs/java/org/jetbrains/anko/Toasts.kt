// Stand-in for Anko's toast helper (org.jetbrains.anko), written for this project from its callers; not the real library.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
