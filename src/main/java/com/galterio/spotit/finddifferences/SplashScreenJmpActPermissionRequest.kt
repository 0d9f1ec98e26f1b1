/*
 * Deferred permission request given to showRationaleForPermissions. It holds the activity only
 * weakly, so proceed and cancel do nothing once the activity is gone.
 */
package com.galterio.spotit.finddifferences

import permissions.dispatcher.PermissionRequest
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

internal class SplashScreenJmpActPermissionRequest(target: SplashScreen) : PermissionRequest {
    private val weakTarget: WeakReference<SplashScreen> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Uses the same array and code as the direct request, so the result lands in the
        // REQUEST_JMPACT branch.
        ActivityCompat.requestPermissions(target, PERMISSION_JMPACT, REQUEST_JMPACT)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionsDenied()
    }

}
