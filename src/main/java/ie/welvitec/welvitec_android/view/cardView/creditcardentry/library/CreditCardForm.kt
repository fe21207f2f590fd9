package ie.welvitec.welvitec_android.view.cardView.creditcardentry.library

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Container for the card-number entry on the new-card screen.
 */
class CreditCardForm @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
