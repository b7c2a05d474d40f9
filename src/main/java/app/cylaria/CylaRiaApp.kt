package app.cylaria

import android.app.Application

/**
 * Application entry point. There is no global state here; the running lock
 * lives in SharedPreferences.
 */
class CylaRiaApp : Application()
