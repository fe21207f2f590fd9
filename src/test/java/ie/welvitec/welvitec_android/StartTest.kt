/*
 * Boots the app under Robolectric and opens the launcher. It then resolves every Koin definition
 * once, so any definition that cannot be built fails the test.
 */
package ie.welvitec.welvitec_android

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun launcherOpensWithKoinStartedAndEveryDefinitionResolves() {
        assertTrue(RuntimeEnvironment.getApplication() is WelvitecApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.statusText)!!.text.isNotEmpty())

        val koin = GlobalContext.get()
        // Several registry keys can point at the same definition, so duplicates are dropped before
        // resolving.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier) }
        // Koin hands out the same AppSettings object as getInstance does.
        assertEquals(koin.get<Any>(ie.welvitec.welvitec_android.model.AppSettings::class), ie.welvitec.welvitec_android.model.AppSettings.getInstance())
        println("resolved ${definitions.size} definitions")
    }
}
