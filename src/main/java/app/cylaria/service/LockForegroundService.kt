/*
 * Keeps an ongoing notification showing the lock's remaining time. onStartCommand re-checks the
 * stored session through activeSnapshot and stops the service if none is active. Otherwise it
 * promotes the service to the foreground and starts tick. Each second, tick re-checks the session
 * and re-posts the notification with the new remaining time, stopping the service once the session
 * has ended. repository is set in onCreate, which runs before any onStartCommand or tick reads it.
 * start and stop in the companion are how other components drive the service.
 */
package app.cylaria.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.cylaria.R
import app.cylaria.lock.BootCount
import app.cylaria.lock.LockState
import app.cylaria.lock.PrefsLockRepository
import app.cylaria.lock.TimeFormat
import app.cylaria.lock.activeSnapshot
import app.cylaria.ui.MainActivity

/**
 * Foreground service that runs while a lock is active and shows the
 * remaining time in an ongoing notification, updated every second. It stops
 * itself once the lock is no longer active.
 */
class LockForegroundService : Service() {

    private lateinit var repository: PrefsLockRepository
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        repository = PrefsLockRepository(
            getSharedPreferences(PrefsLockRepository.PREFS_NAME, Context.MODE_PRIVATE),
        )
        createChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val snapshot = activeSnapshot(
            repository,
            SystemClock.elapsedRealtime(),
            BootCount.current(this),
        )
        if (snapshot == null) {
            stopSelf()
            // START_NOT_STICKY keeps the system from recreating a service that has nothing to
            // show.
            return START_NOT_STICKY
        }
        val remaining = LockState.remainingMs(snapshot, SystemClock.elapsedRealtime())
        val notification = buildNotification(remaining)
        // On API 34 and later the foreground service type is passed explicitly as special use;
        // older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(
                this,
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE,
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // Removing before posting keeps a repeated onStartCommand from running two tick chains
        // side by side.
        handler.removeCallbacks(tick)
        handler.post(tick)
        // START_STICKY lets the system recreate the service after it is killed. The next
        // onStartCommand then re-evaluates the stored session from scratch.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    private val tick = object : Runnable {
        override fun run() {
            val snapshot = activeSnapshot(
                repository,
                SystemClock.elapsedRealtime(),
                BootCount.current(this@LockForegroundService),
            )
            if (snapshot == null) {
                // Returning without reposting ends the chain. onDestroy also removes any pending
                // tick.
                stopSelf()
                return
            }
            val remaining = LockState.remainingMs(snapshot, SystemClock.elapsedRealtime())
            val nm = getSystemService(NotificationManager::class.java)
            // Posting under the same NOTIFICATION_ID replaces the existing notification, and
            // setOnlyAlertOnce keeps these per-second updates silent.
            nm.notify(NOTIFICATION_ID, buildNotification(remaining))
            handler.postDelayed(this, 1_000L)
        }
    }

    private fun createChannel() {
        // IMPORTANCE_LOW means no sound. Recreating a channel that already exists on each onCreate
        // does not reset the user's settings for it.
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_LOW,
        )
        val nm = getSystemService(NotificationManager::class.java)
        nm.createNotificationChannel(channel)
    }

    private fun buildNotification(remainingMs: Long): Notification {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across every rebuild.
        // FLAG_IMMUTABLE gives it the explicit mutability newer Android versions require.
        val openApp = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.notification_title))
            .setContentText(getString(R.string.notification_text, TimeFormat.formatRemaining(remainingMs)))
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(openApp)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "social_lock"
        private const val NOTIFICATION_ID = 42

        fun start(context: Context) {
            val intent = Intent(context, LockForegroundService::class.java)
            // startForegroundService obliges the service to call startForeground soon after.
            // onStartCommand does so whenever a session is active.
            context.startForegroundService(intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, LockForegroundService::class.java))
        }
    }
}
