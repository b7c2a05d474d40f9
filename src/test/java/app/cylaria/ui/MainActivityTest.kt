package app.cylaria.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.cylaria.R
import app.cylaria.lock.BootCount
import app.cylaria.lock.LockState
import app.cylaria.lock.PrefsLockRepository
import app.cylaria.service.LockForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val repository = PrefsLockRepository(
        context.getSharedPreferences(PrefsLockRepository.PREFS_NAME, Context.MODE_PRIVATE),
    )

    private fun grantPermissions() {
        Settings.Secure.putString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "app.cylaria/app.cylaria.service.LockAccessibilityService",
        )
        ShadowSettings.setCanDrawOverlays(true)
    }

    private fun launch() = Robolectric.buildActivity(
        MainActivity::class.java,
        context.packageManager.getLaunchIntentForPackage(context.packageName),
    ).setup()

    @Test
    fun setupShowsMissingPermissionsAndOpensTheirSettings() {
        val activity = launch().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.setupGroup).visibility)
        assertEquals(activity.getString(R.string.accessibility_needed), activity.text(R.id.accessibilityStatus))
        assertEquals(activity.getString(R.string.overlay_needed), activity.text(R.id.overlayStatus))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.setupHint).visibility)

        activity.findViewById<View>(R.id.openAccessibilityButton).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        activity.findViewById<View>(R.id.openOverlayButton).performClick()
        val overlay = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        assertEquals("package:app.cylaria", overlay.dataString)
    }

    @Test
    fun setupIsReadAgainOnReturn() {
        val controller = launch()
        grantPermissions()
        controller.pause().resume()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.accessibility_ready), activity.text(R.id.accessibilityStatus))
        assertEquals(activity.getString(R.string.overlay_ready), activity.text(R.id.overlayStatus))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.setupHint).visibility)
    }

    @Test
    fun durationFollowsPresetsAndSeekBarWithinBounds() {
        val activity = launch().get()
        val seek = activity.findViewById<SeekBar>(R.id.durationSeek)
        assertEquals("Lock for 1 h", activity.text(R.id.durationLabel))
        activity.findViewById<View>(R.id.preset30).performClick()
        assertEquals("Lock for 30 min", activity.text(R.id.durationLabel))
        activity.findViewById<View>(R.id.preset120).performClick()
        assertEquals("Lock for 2 h", activity.text(R.id.durationLabel))
        seek.progress = 17
        assertEquals("Lock for 1 h 30 min", activity.text(R.id.durationLabel))
        seek.progress = 0
        assertEquals("Lock for 5 min", activity.text(R.id.durationLabel))
        seek.progress = seek.max
        assertEquals("Lock for 8 h", activity.text(R.id.durationLabel))
    }

    @Test
    fun startIsRefusedWhileAPermissionIsMissing() {
        ShadowSettings.setCanDrawOverlays(true)
        val activity = launch().get()
        activity.findViewById<View>(R.id.startButton).performClick()
        assertEquals(activity.getString(R.string.start_needs_permissions), ShadowToast.getTextOfLatestToast())
        assertNull(repository.read())
        assertNull(shadowOf(activity).nextStartedService)
    }

    @Test
    fun startStoresTheLockStartsTheServiceAndShowsTheCountdown() {
        grantPermissions()
        val activity = launch().get()
        activity.findViewById<View>(R.id.preset30).performClick()
        val startedAt = SystemClock.elapsedRealtime()
        activity.findViewById<View>(R.id.startButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LockState.start(startedAt, 30L * 60_000L, BootCount.current(context)), repository.read())
        assertEquals(
            LockForegroundService::class.java.name,
            shadowOf(activity).nextStartedService.component!!.className,
        )
        assertEquals(View.GONE, activity.findViewById<View>(R.id.startGroup).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.countdownGroup).visibility)
        assertEquals("Lock active, time left: 30:00", activity.text(R.id.countdownText))

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED),
        )
        assertEquals(activity.getString(R.string.notifications_needed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun countdownTicksInANewActivityAndGivesWayWhenTheLockEnds() {
        repository.write(LockState.start(SystemClock.elapsedRealtime(), 5L * 60_000L, BootCount.current(context)))
        val activity = launch().get()
        assertEquals("Lock active, time left: 05:00", activity.text(R.id.countdownText))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Lock active, time left: 04:59", activity.text(R.id.countdownText))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.startGroup).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.countdownGroup).visibility)
        assertNull(repository.read())
    }

    private fun MainActivity.text(id: Int): String =
        findViewById<TextView>(id).text.toString()
}
