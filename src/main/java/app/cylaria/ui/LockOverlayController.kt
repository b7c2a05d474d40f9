package app.cylaria.ui

import android.content.Context
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.WindowManager
import app.cylaria.databinding.OverlayLockBinding
import app.cylaria.lock.TimeFormat

/**
 * Puts the cover (overlay_lock) over the screen as an accessibility overlay window, so the
 * context must be the connected accessibility service. At most one cover window exists.
 */
class LockOverlayController(private val context: Context) {

    private val windowManager = context.getSystemService(WindowManager::class.java)
    private var binding: OverlayLockBinding? = null

    fun isShowing(): Boolean = binding != null

    fun show(remainingMs: Long) {
        if (binding == null) {
            val created = OverlayLockBinding.inflate(LayoutInflater.from(context))
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.OPAQUE,
            )
            windowManager.addView(created.root, params)
            binding = created
        }
        updateRemaining(remainingMs)
    }

    fun updateRemaining(remainingMs: Long) {
        binding?.overlayRemaining?.text = TimeFormat.formatRemaining(remainingMs)
    }

    fun hide() {
        val shown = binding ?: return
        windowManager.removeView(shown.root)
        binding = null
    }
}
