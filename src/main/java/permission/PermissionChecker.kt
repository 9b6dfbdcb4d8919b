package permission

import android.content.Context
import android.os.Process

object PermissionChecker {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    fun check(context: Context, permission: String): Int = context.checkPermission(permission, Process.myPid(), Process.myUid())
}
