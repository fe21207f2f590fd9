package ie.welvitec.welvitec_android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame that wraps the map in the delivery-address screens.
 */
class TouchWrapperView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
