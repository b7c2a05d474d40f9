/*
 * Covers disallowed windows while a lock session is active. onServiceConnected builds the
 * repository and overlay, and then every accessibility event calls refreshCover. refreshCover
 * reads the active snapshot and tears everything down when there is none. Otherwise it starts the
 * foreground service once and lets PackagePolicy decide from the visible packages whether the
 * overlay is shown or hidden. While the overlay is showing, a one-second tickRunnable keeps
 * calling refreshCover, so the countdown advances without events. isEnabled lets other code check
 * whether the system has this service switched on.
 */
package app.cylaria.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.provider.Telephony
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import app.cylaria.lock.BootCount
import app.cylaria.lock.LockState
import app.cylaria.lock.PackagePolicy
import app.cylaria.lock.PrefsLockRepository
import app.cylaria.lock.activeSnapshot
import app.cylaria.ui.LockOverlayController

/**
 * The enforcement point. While a lock session is active, every accessibility
 * event re-checks the visible windows against [PackagePolicy] and shows or
 * hides the cover overlay accordingly.
 *
 * The policy is fed the packages of all visible windows together with the
 * default SMS app, our own package, the default launcher and the enabled
 * input methods.
 */
class LockAccessibilityService : AccessibilityService() {

    private lateinit var repository: PrefsLockRepository
    private lateinit var overlay: LockOverlayController
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set after the first start request of a session, so LockForegroundService.start runs once
     * rather than on every event. It is reset whenever the lock ends or the service reconnects.
     */
    private var foregroundEnsured = false

    override fun onServiceConnected() {
        super.onServiceConnected()
        val prefs = getSharedPreferences(PrefsLockRepository.PREFS_NAME, Context.MODE_PRIVATE)
        repository = PrefsLockRepository(prefs)
        overlay = LockOverlayController(this)
        foregroundEnsured = false
        refreshCover()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        refreshCover()
    }

    override fun onInterrupt() { /* no-op */ }

    override fun onDestroy() {
        handler.removeCallbacks(tickRunnable)
        // overlay is assigned only in onServiceConnected, so this check keeps onDestroy from
        // throwing if the service is destroyed before connecting.
        if (::overlay.isInitialized) overlay.hide()
        super.onDestroy()
    }

    private val tickRunnable = object : Runnable {
        override fun run() {
            refreshCover()
            // The chain reschedules itself only while the overlay is showing. Once refreshCover
            // hides it, ticking stops until a later show posts it again.
            if (overlay.isShowing()) handler.postDelayed(this, 1_000L)
        }
    }

    private fun refreshCover() {
        // Events can arrive before onServiceConnected assigns these fields, and reading them then
        // would throw.
        if (!::repository.isInitialized || !::overlay.isInitialized) return

        val now = SystemClock.elapsedRealtime()
        val boot = BootCount.current(this)
        // activeSnapshot also wipes stored state that has lapsed or belongs to an earlier boot
        // count, so an ended session is cleared here.
        val active = activeSnapshot(repository, now, boot)
        if (active == null) {
            handler.removeCallbacks(tickRunnable)
            overlay.hide()
            foregroundEnsured = false
            LockForegroundService.stop(this)
            return
        }

        val remaining = LockState.remainingMs(active, now)
        if (!foregroundEnsured) {
            LockForegroundService.start(this)
            foregroundEnsured = true
        }

        val visible = visiblePackages()
        val smsPackage = Telephony.Sms.getDefaultSmsPackage(this)
        val showCover = PackagePolicy.shouldShowCover(
            visible,
            true,
            smsPackage,
            packageName,
            defaultLauncherPackage(),
            enabledImePackages(),
        )

        if (showCover) {
            // The tick is posted only on the hidden-to-shown transition, so frequent events do not
            // keep pushing the next tick another second back.
            val wasShowing = overlay.isShowing()
            overlay.show(remaining)
            if (!wasShowing) {
                handler.removeCallbacks(tickRunnable)
                handler.postDelayed(tickRunnable, 1_000L)
            } else {
                overlay.updateRemaining(remaining)
            }
        } else {
            handler.removeCallbacks(tickRunnable)
            overlay.hide()
        }
    }

    /**
     * Packages of all windows whose accessibility root is currently
     * available.
     */
    private fun visiblePackages(): Set<String> {
        val out = mutableSetOf<String>()
        // windows may be null, and windows without an available root add nothing, so the set can
        // be empty.
        windows?.forEach { win ->
            win.root?.packageName?.let { out += it.toString() }
        }
        return out
    }

    @Suppress("DEPRECATION")
    private fun defaultLauncherPackage(): String? {
        val probe = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // Returns null when no home activity resolves.
        val resolved = packageManager.resolveActivity(probe, PackageManager.MATCH_DEFAULT_ONLY)
        return resolved?.activityInfo?.packageName
    }

    private fun enabledImePackages(): Set<String> {
        // With no input method manager, no IME packages are passed to the policy.
        val imm = getSystemService(InputMethodManager::class.java) ?: return emptySet()
        return imm.enabledInputMethodList.map { it.packageName }.toSet()
    }

    companion object {
        /**
         * First compares against the AccessibilityManager's enabled list. It then falls back to
         * the secure setting, split on ':' or ';'. Each trimmed entry matches case-insensitively
         * as the full or short form, or after unflattening. For example,
         * "app.cylaria/.service.LockAccessibilityService" unflattens to the full name
         * "app.cylaria/app.cylaria.service.LockAccessibilityService". A null setting yields false.
         */
        fun isEnabled(context: Context): Boolean {
            val target = ComponentName(context, LockAccessibilityService::class.java)
            val am = context.getSystemService(AccessibilityManager::class.java)
            val enabled = am?.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK,
            ) ?: emptyList()
            return enabled.any { info ->
                val service = info.resolveInfo?.serviceInfo ?: return@any false
                ComponentName(service.packageName, service.name).flattenToString() == target.flattenToString()
            } || Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            )?.split(':', ';')?.any { entry ->
                val trimmed = entry.trim()
                trimmed.equals(target.flattenToString(), ignoreCase = true)
                    || trimmed.equals(target.flattenToShortString(), ignoreCase = true)
                    || ComponentName.unflattenFromString(trimmed)?.flattenToString() == target.flattenToString()
            } == true
        }
    }
}
