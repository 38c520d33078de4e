/*
 * Gives the same swipe-to-confirm behaviour as CustomSwipeButton but inflates its own layout
 * resource. A single seek-bar listener drives everything. onProgressChanged decides from the
 * initialSwipe flag whether the drag counts as a swipe and moves the icon and label to match the
 * progress. onStopTrackingTouch then fires the listener at progress 100 or resets the bar to 0.
 */
package loaders

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.garneria.android.R

class CustomSwipeButtonActivateText : RelativeLayout {

    private lateinit var swipeSeekBar: SeekBar
    private lateinit var iconImageView: LinearLayout
    private lateinit var mainTextView: TextView
    private lateinit var confirmedTextView: TextView
    /**
     * Shared state of the two seek-bar callbacks: true means no swipe has been recognised yet, and
     * each failed release restores it.
     */
    private var initialSwipe = true

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Stays null until setOnSwipeCompleteListener is called; completion works without it but
     * reports nothing.
     */
    private var swipeCompleteListener: OnSwipeCompleteListener? = null

    fun setOnSwipeCompleteListener(listener: OnSwipeCompleteListener) {
        swipeCompleteListener = listener
    }

    /**
     * Called from all three constructors, so the views are bound before any callback can read
     * them.
     */
    private fun init(context: Context) {
        // The layout must contain the four ids looked up below; otherwise findViewById fails when
        // a lateinit field is assigned.
        inflate(context, R.layout.custom_swipe_button_activate_text, this)
        swipeSeekBar = findViewById(R.id.swipeSeekBar)
        iconImageView = findViewById(R.id.iconImageView)
        mainTextView = findViewById(R.id.mainTextView)
        confirmedTextView = findViewById(R.id.confirmedTextView)

        swipeSeekBar.progress = 0
        swipeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val max = swipeSeekBar.max
                val currentProgress = swipeSeekBar.progress

                // A first jump beyond 20 is not treated as the start of a swipe
                if (initialSwipe && currentProgress != 0) {
                    // A drag counts as a swipe only when progress is seen between 1 and 20 while
                    // the flag is true. A first value such as 45 leaves the flag true, and values
                    // later in a recognised drag are not checked.
                    initialSwipe = false
                    if (currentProgress > 20) {
                        initialSwipe = true
                    }
                }
                
                if (!initialSwipe) {
                    confirmedTextView.visibility = View.VISIBLE
                    mainTextView.visibility = View.VISIBLE
                    swipeSeekBar.isEnabled = true
                }

                if (!initialSwipe) {
                    val distance = width - iconImageView.width - confirmedTextView.width
                    iconImageView.translationX = (currentProgress * distance).toFloat() / max.toFloat()
                    // Example with width 300, icon 50, confirmed text 30 and max 100: the factor
                    // is -208, so at progress 25 the icon moves to -52 px.
                    iconImageView.translationX = ((-width + iconImageView.width + confirmedTextView.width + 12) * currentProgress) / max.toFloat()
                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)
                    // With the same sizes the text offset runs from +170 at progress 0 to -50 at
                    // progress 100.
                    mainTextView.translationX = -(-width + iconImageView.width + confirmedTextView.width+50).toFloat() +
                            ((-width + iconImageView.width + confirmedTextView.width) * currentProgress)/max.toFloat()
                } else {
                    iconImageView.translationX = 0f / (max.toFloat())
                    iconImageView.translationX = 0f / (max.toFloat())
                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)
                    // Rest position used for an unrecognised drag and after a reset: the icon is
                    // at 0, and the text is at +170 in the example above.
                    mainTextView.translationX = -(-width + iconImageView.width + confirmedTextView.width+50).toFloat() +
                            0f / (max.toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Completing requires a progress of exactly 100 and a recognised swipe. Disabling
                // the bar stops further drags after the listener fires.
                if (swipeSeekBar.progress == 100 && !initialSwipe) {
                    // Disable button after swipe
                    swipeSeekBar.isEnabled = false
                    swipeCompleteListener?.onSwipeComplete()
                } else {
                    // Reset the seekbar if the swipe was not completed
                    initialSwipe = true
                    swipeSeekBar.isEnabled = true
                    // Setting progress to 0 calls onProgressChanged again, and with the flag
                    // already true it runs the rest branch.
                    seekBar?.progress = 0
                }
            }
        })
    }

    /**
     * Implemented by the host and invoked only from onStopTrackingTouch once a swipe completes.
     */
    interface OnSwipeCompleteListener {
        fun onSwipeComplete()
    }
}
