package app.cylaria.lock

/**
 * Persisted record of a single lock session.
 *
 * The end time is expressed in elapsed-realtime milliseconds (i.e.
 * [android.os.SystemClock.elapsedRealtime]).
 *
 * The boot count is captured at lock-start so that a reboot invalidates the
 * session (the elapsed-realtime epoch resets on boot).
 */
data class LockSnapshot(
    val running: Boolean,
    val bootCount: Int,
    val endElapsedRealtime: Long,
)
