package app.cylaria.lock

import java.util.Locale

/**
 * Formats the time left as the countdown, the cover and the notification show it. No Android
 * dependency.
 */
object TimeFormat {

    /**
     * Rounds up to whole seconds, so an active lock never reads as 0:00. For example, 3,661,000 ms
     * gives "1:01:01" and 65,000 ms gives "01:05".
     */
    fun formatRemaining(ms: Long): String {
        val totalSeconds = (ms.coerceAtLeast(0L) + 999L) / 1000L
        val hours = totalSeconds / 3600L
        val minutes = totalSeconds % 3600L / 60L
        val seconds = totalSeconds % 60L
        return if (hours > 0) {
            String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
        }
    }
}
