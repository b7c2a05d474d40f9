/*
 * Stores a LockSnapshot as three SharedPreferences entries and reads it back. write and clear each
 * commit one editor with apply(), so the in-memory values change at once and the disk write
 * follows asynchronously.
 */
package app.cylaria.lock

import android.content.SharedPreferences

class PrefsLockRepository(private val prefs: SharedPreferences) : LockRepository {

    override fun read(): LockSnapshot? {
        // The running key alone marks that a record exists. A missing boot count or end time falls
        // back to -1 or 0 rather than making read return null.
        if (!prefs.contains(KEY_RUNNING)) return null
        return LockSnapshot(
            running = prefs.getBoolean(KEY_RUNNING, false),
            bootCount = prefs.getInt(KEY_BOOT_COUNT, -1),
            endElapsedRealtime = prefs.getLong(KEY_END_ELAPSED, 0L),
        )
    }

    override fun write(snapshot: LockSnapshot) {
        prefs.edit()
            .putBoolean(KEY_RUNNING, snapshot.running)
            .putInt(KEY_BOOT_COUNT, snapshot.bootCount)
            .putLong(KEY_END_ELAPSED, snapshot.endElapsedRealtime)
            .apply()
    }

    /**
     * After this, read returns null because the running key is gone.
     */
    override fun clear() {
        prefs.edit()
            .remove(KEY_RUNNING)
            .remove(KEY_BOOT_COUNT)
            .remove(KEY_END_ELAPSED)
            .apply()
    }

    companion object {
        const val PREFS_NAME = "social_lock"
        private const val KEY_RUNNING = "running"
        private const val KEY_BOOT_COUNT = "boot_count"
        private const val KEY_END_ELAPSED = "end_elapsed"
    }
}
