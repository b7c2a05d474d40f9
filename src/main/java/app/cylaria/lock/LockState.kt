package app.cylaria.lock

/**
 * Pure functions that operate on a [LockSnapshot]. No Android dependency,
 * no mutable state.
 */
object LockState {

    const val MIN_DURATION_MS: Long = 5L * 60L * 1000L            // 5 minutes
    const val MAX_DURATION_MS: Long = 8L * 60L * 60L * 1000L      // 8 hours

    /**
     * Out-of-range requests are pulled to the nearest bound. For example, 1 minute becomes 5
     * minutes and 10 hours becomes 8 hours.
     */
    fun clampDurationMs(durationMs: Long): Long =
        durationMs.coerceIn(MIN_DURATION_MS, MAX_DURATION_MS)

    /**
     * nowElapsed must come from the same clock that later evaluate calls use. For example, now
     * 1,000,000 with 30 minutes gives an end of 2,800,000.
     */
    fun start(nowElapsed: Long, durationMs: Long, bootCount: Int): LockSnapshot {
        val duration = clampDurationMs(durationMs)
        return LockSnapshot(
            running = true,
            bootCount = bootCount,
            endElapsedRealtime = nowElapsed + duration,
        )
    }

    /**
     * Resolve a raw stored snapshot into the currently active session, or
     * null. A snapshot is *invalidated* by any of:
     *   - not having been marked running,
     *   - a different boot count (device rebooted mid-lock),
     *   - the end time having already elapsed.
     */
    fun evaluate(snapshot: LockSnapshot?, nowElapsed: Long, currentBootCount: Int): LockSnapshot? {
        val candidate = snapshot ?: return null
        if (!candidate.running) return null
        if (candidate.bootCount != currentBootCount) return null
        // Equality counts as expired, so remainingMs never returns zero for an active session.
        if (nowElapsed >= candidate.endElapsedRealtime) return null
        return candidate
    }

    fun remainingMs(snapshot: LockSnapshot, nowElapsed: Long): Long =
        (snapshot.endElapsedRealtime - nowElapsed).coerceAtLeast(0L)
}
