/*
 * Turns a SeekBar drag into a swipe-to-confirm gesture: it slides an icon and a text view along
 * with the thumb, and calls a listener once a full swipe is released. init inflates the layout and
 * binds the views. The SeekBar callbacks then share the initialSwipe flag. onProgressChanged uses
 * it to decide whether the drag counts, and onStopTrackingTouch either completes the swipe or
 * resets the bar and the flag.
 */
package loaders

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.garneria.android.R

class CustomSwipeButtonApproveText : RelativeLayout {
    private lateinit var swipeSeekBar: SeekBar
    private lateinit var iconImageView: LinearLayout
    private lateinit var mainTextView:TextView
    private lateinit var confirmedTextView:TextView
    /**
     * Stays true while the current drag is not accepted. The first non-zero progress of at most 20
     * clears it, and any release short of completion sets it back to true.
     */
    private var initialSwipe = true
    private var swipeCompleteListener: OnSwipeCompleteListener? = null

    interface OnSwipeCompleteListener {
        fun onSwipeComplete()
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun setOnSwipeCompleteListener(listener: OnSwipeCompleteListener) {
        this.swipeCompleteListener = listener
    }

    /**
     * Called from every constructor, before any callback can fire, because it binds the lateinit
     * views that the SeekBar callbacks read.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.custom_swipe_button_approve_text, this)
        swipeSeekBar = findViewById(R.id.swipeSeekBar)
        iconImageView = findViewById(R.id.iconImageView)
        mainTextView = findViewById(R.id.mainTextView)
        confirmedTextView = findViewById(R.id.confirmedTextView)
        swipeSeekBar.progress = 0

        swipeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val maxProgress = swipeSeekBar.max
                val currentProgress = swipeSeekBar.progress

                // A swipe that starts too far along doesn't count
                if (initialSwipe && currentProgress != 0) {
                    initialSwipe = false
                    // Example: a first progress of 15 clears the flag and the drag is tracked. A
                    // first progress of 30 leaves the flag true, so later moves in that drag keep
                    // the icon and text pinned at the start.
                    if (currentProgress > 20) {
                        initialSwipe = true
                    }
                }
                if (!initialSwipe) {
                    confirmedTextView.visibility = VISIBLE
                    mainTextView.visibility = VISIBLE
                    swipeSeekBar.isEnabled = true
                }

                if (!initialSwipe){
                    val maxTranslationX =
                        width - iconImageView.width - confirmedTextView.width

                    iconImageView.translationX =
                        (maxTranslationX * currentProgress).toFloat() / maxProgress

                    val totalBoxWidth =
                        -width + iconImageView.width + confirmedTextView.width + 12


                    // The icon's final offset moves linearly from 0 at zero progress to
                    // totalBoxWidth at max. That value is negative whenever the icon and confirmed
                    // text together are narrower than this view.
                    iconImageView.translationX =
                        (totalBoxWidth * currentProgress).toFloat() / maxProgress

                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)

                    val initialX = -(-width + iconImageView.width + confirmedTextView.width + 50)

                    val endX = -width + iconImageView.width + confirmedTextView.width

                    // With width 1000, icon width 100 and confirmed text width 200, endX is -700
                    // and initialX is 650. The text therefore slides from 650 at zero progress to
                    // -50 at max.
                    mainTextView.translationX = initialX + (endX * currentProgress) / maxProgress.toFloat()

                } else {

                    // Position the iconImageView at the first screen block
                    val startX = 0f / maxProgress
                    iconImageView.translationX = startX
                    iconImageView.translationX = startX

                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)


                    val totalBoxWidth =
                        -width + iconImageView.width + confirmedTextView.width + 50

                    val initialX = -totalBoxWidth
                    // A rejected drag keeps the icon at 0 and parks the text at the same offset
                    // that zero progress gives in the accepted branch.
                    mainTextView.translationX = initialX.toFloat() + startX
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Only a release at exactly 100 on an accepted drag disables the bar and notifies
                // the listener. Otherwise, setting progress to 0 re-enters onProgressChanged with
                // the flag already reset, which moves the icon and text back to their start.
                if (swipeSeekBar.progress == 100 && !initialSwipe) {
                    swipeSeekBar.isEnabled = false
                    swipeCompleteListener?.onSwipeComplete()
                } else {
                    initialSwipe = true
                    swipeSeekBar.isEnabled = true
                    seekBar?.progress = 0
                }

            }
        })
    }



}
