/*
 * Answers at once when every permission is already granted. Otherwise it keeps the callback in the
 * companion and opens this activity, which asks for the permissions and reports in
 * onRequestPermissionsResult before it clears the callback and finishes. A later request replaces
 * a callback that is still waiting.
 */
package com.garrario.onegametrade.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions from a screen of its own and reports the outcome: obtain when all
 * were granted, finalIsToSett when one was refused for good (only the settings page can grant it).
 */
class PermissionActivity : Activity() {
    interface PermissionCallback {
        fun over(obtain: Boolean, finalIsToSett: Boolean)
    }

    companion object {
        private var callback: PermissionCallback? = null

        fun request(context: Context, permissions: Array<String>, callback: PermissionCallback) {
            // all is true on an empty array, so asking for no permissions reports obtain without
            // opening the screen.
            if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                callback.over(true, false)
                return
            }
            this.callback = callback
            // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an activity start this screen.
            context.startActivity(Intent(context, PermissionActivity::class.java)
                .putExtra("permissions", permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("permissions") ?: arrayOf(), 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, which the system returns when the request is cancelled, counts as
        // not obtained.
        val obtain = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // A permission is refused for good when it was denied and the system no longer offers a
        // rationale. For example, a camera permission denied with "don't ask again" gives obtain
        // false and toSett true.
        val toSett = permissions.indices.any {
            grantResults[it] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[it])
        }
        callback?.over(obtain, toSett)
        callback = null
        finish()
    }
}
