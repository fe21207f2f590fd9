package ie.welvitec.welvitec_android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Edit text whose cursor always stays at the end of the text.
 */
class EditTextWithoutSelection : AppCompatEditText {

    // Explicit constructors keep AppCompatEditText's default editTextStyle (a 0 defStyleAttr would drop it).
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Without text there is no end to move to.
        val length = text?.length ?: return
        // The check stops recursion: setSelection fires this method again, now with both ends at
        // the length.
        if (selStart != length || selEnd != length) {
            setSelection(length)
        }
    }
}
