package app.cylaria.lock

/**
 * Returns the active snapshot, clearing the stored state when it is no
 * longer active so stale state is never surfaced.
 */
fun activeSnapshot(
    repo: LockRepository,
    nowElapsed: Long,
    bootCount: Int,
): LockSnapshot? {
    val active = LockState.evaluate(repo.read(), nowElapsed, bootCount)
    // Clears only when stale data exists, so an already empty store is not edited again.
    if (active == null && repo.read() != null) {
        repo.clear()
    }
    return active
}
