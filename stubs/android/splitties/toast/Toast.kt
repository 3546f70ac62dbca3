/*
 * Stand-in for splitties-toast (not served here): the one member the app calls.
 */
package splitties.toast

import android.content.Context
import android.widget.Toast

fun Context.createToast(msg: CharSequence, duration: Int): Toast = Toast.makeText(this, msg, duration)
