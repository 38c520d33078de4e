/*
 * Turns a seek bar into a swipe-to-confirm control. Dragging moves an icon and a text label in
 * step with the progress, and releasing at full progress fires a listener. init inflates the
 * layout and registers one seek-bar listener whose callbacks share the initialSwipe flag.
 * onProgressChanged updates that flag and positions the views, and onStopTrackingTouch either
 * completes the swipe or resets it to zero.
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

class CustomSwipeButton : RelativeLayout {

    private lateinit var swipeSeekBar: SeekBar
    private lateinit var iconImageView: LinearLayout
    private lateinit var mainTextView: TextView
    private lateinit var confirmedTextView: TextView
    /**
     * True until the drag is recognised as a swipe. Both seek-bar callbacks read and write it, and
     * every release that does not complete sets it back to true.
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
     * Optional; when it is null, a completed swipe still disables the bar but notifies no one.
     */
    private var swipeCompleteListener: OnSwipeCompleteListener? = null

    fun setOnSwipeCompleteListener(listener: OnSwipeCompleteListener) {
        swipeCompleteListener = listener
    }

    /**
     * Every constructor calls this, so the lateinit views are bound before any callback can read
     * them.
     */
    private fun init(context: Context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search inside
        // it.
        inflate(context, R.layout.custom_swipe_button, this)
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
                    // This check runs only while the flag is still true. A value above 20 reached
                    // later in a recognised drag therefore keeps the flag false. A tap landing at
                    // 60 leaves it true, but dragging from there down to 15 then flips it.
                    initialSwipe = false
                    if (currentProgress > 20) {
                        initialSwipe = true
                    }
                }
                
                // The text views are only ever shown here, once a swipe is recognised; nothing in
                // this class hides them again.
                if (!initialSwipe) {
                    confirmedTextView.visibility = View.VISIBLE
                    mainTextView.visibility = View.VISIBLE
                    swipeSeekBar.isEnabled = true
                }

                if (!initialSwipe) {
                    val distance = width - iconImageView.width - confirmedTextView.width
                    iconImageView.translationX = (currentProgress * distance).toFloat() / max.toFloat()
                    // Example with width 400, icon 60, confirmed text 40 and max 100: the factor
                    // is -288, so at progress 50 the icon sits at -144 px. The product is an
                    // integer before the float division.
                    iconImageView.translationX = ((-width + iconImageView.width + confirmedTextView.width + 12) * currentProgress) / max.toFloat()
                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)
                    // With the same sizes the text starts at +250 at progress 0 and shifts by -300
                    // over the full range, ending at -50.
                    mainTextView.translationX = -(-width + iconImageView.width + confirmedTextView.width+50).toFloat() +
                            ((-width + iconImageView.width + confirmedTextView.width) * currentProgress)/max.toFloat()
                } else {
                    iconImageView.translationX = 0f / (max.toFloat())
                    iconImageView.translationX = 0f / (max.toFloat())
                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)
                    // For an unrecognised drag, the icon stays at 0 and the text keeps its
                    // progress-0 offset of +250 from the example above.
                    mainTextView.translationX = -(-width + iconImageView.width + confirmedTextView.width+50).toFloat() +
                            0f / (max.toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Completion needs progress of exactly 100, whatever max is, and a recognised
                // swipe. The bar is then disabled so it cannot be dragged again.
                if (swipeSeekBar.progress == 100 && !initialSwipe) {
                    // Disable button after swipe
                    swipeSeekBar.isEnabled = false
                    swipeCompleteListener?.onSwipeComplete()
                } else {
                    // Reset the seekbar if the swipe was not completed
                    initialSwipe = true
                    swipeSeekBar.isEnabled = true
                    // The change back to 0 calls onProgressChanged again with the flag true, so
                    // the else branch puts the icon back at rest.
                    seekBar?.progress = 0
                }
            }
        })
    }

    /**
     * Called only from onStopTrackingTouch, after the bar has been disabled.
     */
    interface OnSwipeCompleteListener {
        fun onSwipeComplete()
    }
}
