package app.cylaria.lock

/**
 * Persistence boundary for the lock state. The implementation shown here is
 * [PrefsLockRepository].
 */
interface LockRepository {
    /**
     * Returns null when nothing has been stored. A stored snapshot can still be inactive, so
     * callers pass it through LockState.evaluate.
     */
    fun read(): LockSnapshot?
    fun write(snapshot: LockSnapshot)
    fun clear()
}
