/*
 * Implements a swipe-to-confirm control in which a SeekBar drives the horizontal offsets of an
 * icon container and a main label, and releasing at full progress fires a completion callback. The
 * progress listener shares one flag, initialSwipe, with the release handler. A swipe whose first
 * movement jumps past 20 stays blocked until the touch ends. Releasing while blocked or short of
 * 100 resets progress to 0 and re-arms the flag. A completed swipe disables the SeekBar until
 * resetButton re-inflates the layout.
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

class CreateMarketOrderSwipeButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Starts true and is re-armed on every failed release or reset; while it is true, the icon
     * stays at rest and completion is refused.
     */
    private var initialSwipe = true // Flag to track initial swipe attempt
    private lateinit var swipeSeekBar: SeekBar
    private lateinit var iconImageView: LinearLayout
    private lateinit var confirmedTextView: TextView
    private lateinit var mainTextView: TextView

    private var swipeCompleteListener: OnSwipeCompleteListener? = null

    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val max = swipeSeekBar.max
            val currentProgress = swipeSeekBar.progress

            // Determine the threshold for the initial swipe attempt
            val swipeThreshold = 20

            // A first movement that jumps past the threshold keeps the swipe in its initial, blocked state
            if (initialSwipe && currentProgress != 0) {
                // Only a non-zero event decides: a first event at 35 keeps the flag set, one at 5
                // clears it, and while it is still set, any later event between 1 and 20 also
                // clears it.
                if (currentProgress > swipeThreshold) {
                    initialSwipe = true // Still treated as an initial swipe
                } else {
                    initialSwipe = false // A gradual start counts as a real swipe
                }
            }

            if (!initialSwipe) {
                confirmedTextView.visibility = View.VISIBLE
                mainTextView.visibility = View.VISIBLE
                swipeSeekBar.isEnabled = true
            }

            if(initialSwipe){
                val offset = 0F
                val translationX = offset / max.toFloat()
                iconImageView.translationX = translationX
                iconImageView.translationX = translationX
                iconImageView.setBackgroundResource(R.drawable.button_with_radius)
                // In the blocked layout the icon sits at 0 and the main text is offset by width -
                // icon - confirmed - 50, e.g. 1000 - 100 - 200 - 50 = 650 px.
                mainTextView.translationX = -(-width + iconImageView.width + confirmedTextView.width + 50F) + translationX

            }

            else {
                val translationX = ((width - iconImageView.width - confirmedTextView.width) * currentProgress).toFloat() / max
                iconImageView.translationX = translationX
                val maxTranslationX = -width + iconImageView.width + confirmedTextView.width + 12

                // Replaces the icon translation set above
                val translationXMainTextView = maxTranslationX * currentProgress / max.toFloat()
                // With width 1000, icon 100, confirmed 200 and progress 50 of max 100,
                // maxTranslationX is -688 and the icon moves to -344.
                iconImageView.translationX = translationXMainTextView
                iconImageView.setBackgroundResource(R.drawable.button_with_radius)
                // The main text starts at the blocked offset (650 in that example) and slides left
                // by 700 * progress / max, giving 300 at 50 and -50 at 100.
                mainTextView.translationX = -(-width + iconImageView.width + confirmedTextView.width + 50F) + ((-width + iconImageView.width + confirmedTextView.width) * currentProgress / max.toFloat())
            }

        }



        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Do nothing
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Completion needs progress of exactly 100 at release, and disabling the SeekBar stops
            // further drags until resetButton.
            if (swipeSeekBar.progress == 100 && !initialSwipe) {
                swipeSeekBar.isEnabled = false
                swipeCompleteListener?.onSwipeComplete()
            } else {
                initialSwipe = true // Reset the flag if it wasn't a successful swipe
                swipeSeekBar.isEnabled = true
                // Setting progress to 0 fires onProgressChanged again, which redraws the blocked
                // layout because the flag has just been re-armed.
                seekBar?.progress = 0
            }
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The listener property is declared above this block, so it is already initialized when
     * init(context) registers it, since Kotlin runs property initializers and init blocks in
     * source order.
     */
    init {
        init(context)
    }

    interface OnSwipeCompleteListener {
        fun onSwipeComplete()
    }

    fun setOnSwipeCompleteListener(listener: OnSwipeCompleteListener) {
        swipeCompleteListener = listener
    }

    private fun init(context: Context) {
        // Inflate layout
        inflate(context, R.layout.custom_swipe_btn_swipe_to_confirm_text, this)

        // Initialize UI elements
        swipeSeekBar = findViewById(R.id.swipeSeekBar)
        iconImageView = findViewById(R.id.iconImageView)
        mainTextView = findViewById(R.id.mainTextView)
        confirmedTextView = findViewById(R.id.confirmedTextView)

        swipeSeekBar.progress = 0
        // Set up SeekBar listener
        swipeSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    fun resetButton() {
        // Logic to reset the button state to initial configuration
        initialSwipe = true
        // Re-inflating replaces all four view references with fresh views at progress 0, while the
        // completion listener is kept.
        removeAllViews()
        init(context)
    }
}
