package app.cylaria.lock

import android.content.Context
import android.provider.Settings

/**
 * The device's boot count, stored with each lock so that a reboot (which resets the
 * elapsed-realtime clock) invalidates it.
 */
object BootCount {
    fun current(context: Context): Int =
        Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, 0)
}
