package app.cylaria.lock

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PackagePolicyTest {

    private fun cover(visible: Set<String>, active: Boolean = true) = PackagePolicy.shouldShowCover(
        visible, active, "org.sms", "app.cylaria", "org.launcher", setOf("org.keyboard"),
    )

    @Test
    fun coversAnyPackageThatIsNotAllowed() {
        assertTrue(cover(setOf("com.social")))
        assertTrue(cover(setOf("org.launcher", "com.social", "app.cylaria")))
    }

    @Test
    fun allowsSmsOwnLauncherKeyboardsAndSystemBars() {
        assertFalse(cover(setOf("org.sms", "app.cylaria", "org.launcher", "org.keyboard")))
        assertFalse(cover(setOf("com.android.systemui", "android", "org.launcher")))
        assertFalse(cover(emptySet()))
    }

    @Test
    fun anInactiveLockNeverCovers() {
        assertFalse(cover(setOf("com.social"), active = false))
    }
}
