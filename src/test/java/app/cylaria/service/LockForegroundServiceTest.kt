package app.cylaria.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import app.cylaria.R
import app.cylaria.lock.BootCount
import app.cylaria.lock.LockState
import app.cylaria.lock.PrefsLockRepository
import app.cylaria.lock.activeSnapshot
import app.cylaria.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LockForegroundServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val repository = PrefsLockRepository(
        context.getSharedPreferences(PrefsLockRepository.PREFS_NAME, Context.MODE_PRIVATE),
    )

    private fun lockFor(minutes: Long) =
        repository.write(LockState.start(SystemClock.elapsedRealtime(), minutes * 60_000L, BootCount.current(context)))

    @Test
    fun notificationShowsTheTimeLeftAndEndsWithTheLock() {
        lockFor(30)
        val service = Robolectric.buildService(LockForegroundService::class.java).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(context.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Time left: 30:00", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(
            MainActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className,
        )

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val updated = shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertEquals("Time left: 29:59", updated.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertFalse(shadowOf(service).isStoppedBySelf)

        repository.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun startedWithoutALockItStopsAtOnce() {
        val service = Robolectric.buildService(LockForegroundService::class.java).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun bootAndUpdateBroadcastsClearTheLockAndStopTheService() {
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCKED_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            lockFor(30)
            context.sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(action, repository.read())
            assertEquals(
                LockForegroundService::class.java.name,
                shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className,
            )
        }
    }

    @Test
    fun aLockFromAnotherBootOrPastItsEndIsNotActiveAndIsCleared() {
        val now = SystemClock.elapsedRealtime()
        val boot = BootCount.current(context)
        repository.write(LockState.start(now, 30L * 60_000L, boot + 1))
        assertNull(activeSnapshot(repository, now, boot))
        assertNull(repository.read())

        repository.write(LockState.start(now, 5L * 60_000L, boot))
        assertNull(activeSnapshot(repository, now + 5L * 60_000L, boot))
        assertNull(repository.read())
    }
}
