package app.cylaria.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cylaria.lock.PrefsLockRepository

/**
 * Runs at boot and on package replace. Clears the persisted lock state and
 * stops the foreground service so no stale cover is shown.
 */
class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_LOCKED_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            -> {
                val prefs = context.getSharedPreferences(
                    PrefsLockRepository.PREFS_NAME,
                    Context.MODE_PRIVATE,
                )
                // A package update keeps the boot count, so without this clear a session would
                // survive an update. Clearing also stops the notification service.
                PrefsLockRepository(prefs).clear()
                LockForegroundService.stop(context)
            }
        }
    }
}
