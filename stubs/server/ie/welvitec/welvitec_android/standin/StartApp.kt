/*
 * The start command (see README): starts the stand-in server, opens the launcher MainActivity in
 * Robolectric the way Android would, lets the config load, prints what the screen shows and the
 * config it loaded, and saves a screenshot to target/screenshot.png. Not part of the default test
 * run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package ie.welvitec.welvitec_android.standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.startStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = startStandIn()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val deadline = System.currentTimeMillis() + 10_000
            while (AppSettings.getInstance().appConfigServerModel == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()

            val offline = activity.findViewById<View>(R.id.offlineNotice)!!.visibility == View.VISIBLE
            println("Screen: ${activity.title}")
            println("Screen: ${activity.findViewById<TextView>(R.id.statusText)!!.text}")
            val name = activity.findViewById<EditText>(R.id.nameField)!!
            println("Screen: ${name.hint}: ${name.text} [${activity.findViewById<TextView>(R.id.saveNameButton)!!.text}]")
            val sms = activity.findViewById<CompoundButton>(R.id.smsPromotionsSwitch)!!
            println("Screen: ${sms.text}: ${if (sms.isChecked) "on" else "off"}")
            println("Screen: [${activity.findViewById<TextView>(R.id.logOutButton)!!.text}]")
            if (offline) println("Screen: ${activity.findViewById<TextView>(R.id.offlineNotice)!!.text}")
            println("Config: ${AppSettings.getInstance().appConfigServerModel}")

            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screenshot.png")
        } finally {
            server.stop()
        }
    }
}
