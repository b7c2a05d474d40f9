package app.cylaria.lock

/**
 * Decides whether the cover must be shown over the visible windows. No Android dependency.
 */
object PackagePolicy {

    /**
     * The status and navigation bars belong to these packages and are visible over any app, so
     * they never count as an app that is open.
     */
    private val SYSTEM_PACKAGES = setOf("android", "com.android.systemui")

    /**
     * True while the lock is active and any visible window belongs to a package that is not
     * allowed. Allowed are the default SMS app, this app (whose own windows include the cover),
     * the default launcher and the enabled input methods.
     */
    fun shouldShowCover(
        visiblePackages: Set<String>,
        lockActive: Boolean,
        smsPackage: String?,
        ownPackage: String,
        launcherPackage: String?,
        imePackages: Set<String>,
    ): Boolean {
        if (!lockActive) return false
        val allowed = SYSTEM_PACKAGES + imePackages + listOfNotNull(smsPackage, ownPackage, launcherPackage)
        return visiblePackages.any { it !in allowed }
    }
}
