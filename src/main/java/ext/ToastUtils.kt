/*
 * Shows text as a short toast from the given context.
 */
package ext

import android.content.Context
import android.widget.Toast

object ToastUtils {

    fun show(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
