/*
 * Inflates five generated view bindings in the app theme. Using reflection over each binding's
 * public view fields, it checks that every bound view is found by its id, that images have
 * drawables and that buttons have text. It then removes one id at a time from a fresh tree and
 * checks that bind fails with the NullPointerException naming that id.
 */
package ie.welvitec.welvitec_android.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import ie.welvitec.welvitec_android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * Each entry pairs a layout's inflate, which attaches to the given parent, with its bind.
     */
    private val bindings: List<Pair<(LayoutInflater, ViewGroup) -> ViewBinding, (View) -> ViewBinding>> = listOf(
        { i: LayoutInflater, p: ViewGroup -> FragmentDeliveryAddressBinding.inflate(i, p, true) } to FragmentDeliveryAddressBinding::bind,
        { i: LayoutInflater, p: ViewGroup -> FragmentDeliveryAddressManuallyBinding.inflate(i, p, true) } to FragmentDeliveryAddressManuallyBinding::bind,
        { i: LayoutInflater, p: ViewGroup -> FragmentHistoryBinding.inflate(i, p, true) } to FragmentHistoryBinding::bind,
        { i: LayoutInflater, p: ViewGroup -> FragmentLoginSmsBinding.inflate(i, p, true) } to FragmentLoginSmsBinding::bind,
        { i: LayoutInflater, p: ViewGroup -> FragmentNewCardBinding.inflate(i, p, true) } to FragmentNewCardBinding::bind,
    )

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    private fun inflate(make: (LayoutInflater, ViewGroup) -> ViewBinding): ViewBinding {
        val parent = FrameLayout(context)
        // Because inflate attaches to the parent, the binding's root must be the parent's first
        // child.
        return make(inflater, parent).also { assertSame(it.root, parent.getChildAt(0)) }
    }

    /**
     * Class.fields lists public fields only; of those, the ones holding a View are kept.
     */
    private fun views(binding: ViewBinding) =
        binding.javaClass.fields.map { it.get(binding) }.filterIsInstance<View>()

    @Test
    fun everyLayoutInflatesInTheAppThemeAndBindsEveryViewThatShowsSomething() {
        for ((make, _) in bindings) {
            val binding = inflate(make)
            val views = views(binding)
            assertTrue(views.isNotEmpty())
            for (view in views) {
                // findViewById returns the first match, so getting this same view back shows that
                // no earlier view shares its id.
                assertSame(view, binding.root.findViewById(view.id))
                if (view is ImageView) assertTrue(view.drawable.intrinsicWidth > 0)
                if (view is Button) assertTrue(view.text.isNotBlank())
            }
        }
    }

    @Test
    fun bindOnATreeLackingAnyOneViewThrowsTheNpeNamingIt() {
        for ((make, bind) in bindings) {
            for (id in views(inflate(make)).map { it.id }) {
                // A fresh tree is built for each id, so exactly one view lacks its id when bind
                // runs.
                val root = inflate(make).root
                root.findViewById<View>(id)!!.id = View.NO_ID
                val error = assertThrows(NullPointerException::class.java) { bind(root) }
                // The expected text is the view binding's own message, with the resource entry
                // name appended.
                assertEquals("Missing required view with ID: ${context.packageName}:id/" +
                    context.resources.getResourceEntryName(id), error.message)
            }
        }
    }
}
