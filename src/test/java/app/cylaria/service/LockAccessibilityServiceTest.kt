package app.cylaria.service

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import android.widget.TextView
import app.cylaria.R
import app.cylaria.lock.BootCount
import app.cylaria.lock.LockState
import app.cylaria.lock.PrefsLockRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LockAccessibilityServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val repository = PrefsLockRepository(
        context.getSharedPreferences(PrefsLockRepository.PREFS_NAME, Context.MODE_PRIVATE),
    )

    /** Connects the service as the system does, with windows of these packages on screen. */
    private fun connect(vararg visible: String): LockAccessibilityService {
        val service = Robolectric.setupService(LockAccessibilityService::class.java)
        shadowOf(service).setWindows(
            visible.map { pkg ->
                AccessibilityWindowInfo.obtain().also { window ->
                    shadowOf(window).setRoot(AccessibilityNodeInfo.obtain().apply { packageName = pkg })
                }
            },
        )
        LockAccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }
            .invoke(service)
        return service
    }

    private fun coverViews(service: LockAccessibilityService) =
        (shadowOf(service.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views

    private fun lockFor(minutes: Long) =
        repository.write(LockState.start(SystemClock.elapsedRealtime(), minutes * 60_000L, BootCount.current(context)))

    @Test
    fun coversAnAppThatIsNotAllowedWithTheTimeLeft() {
        lockFor(30)
        val service = connect("com.android.systemui", "com.social")
        val cover = coverViews(service).single()
        assertEquals("30:00", cover.findViewById<TextView>(R.id.overlayRemaining).text.toString())
        assertEquals(
            LockForegroundService::class.java.name,
            shadowOf(service).nextStartedService.component!!.className,
        )

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("29:59", cover.findViewById<TextView>(R.id.overlayRemaining).text.toString())
        service.onAccessibilityEvent(null)
        assertEquals(1, coverViews(service).size)
    }

    @Test
    fun allowedPackagesStayUncovered() {
        lockFor(30)
        val service = connect("com.android.systemui", "app.cylaria")
        assertTrue(coverViews(service).isEmpty())
    }

    @Test
    fun lockEndOrRebootRemovesTheCoverClearsTheLockAndStopsTheNotification() {
        lockFor(5)
        val service = connect("com.social")
        assertEquals(1, coverViews(service).size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1))
        assertTrue(coverViews(service).isEmpty())
        assertNull(repository.read())
        assertEquals(
            LockForegroundService::class.java.name,
            shadowOf(service).nextStoppedService.component!!.className,
        )

        lockFor(5)
        service.onAccessibilityEvent(null)
        assertEquals(1, coverViews(service).size)
        Settings.Global.putInt(context.contentResolver, Settings.Global.BOOT_COUNT, BootCount.current(context) + 1)
        service.onAccessibilityEvent(null)
        assertTrue(coverViews(service).isEmpty())
        assertNull(repository.read())
    }
}
