/*
 * Builds a swipe-to-confirm control from an inflated layout. A SeekBar's progress drives the
 * horizontal translation of an icon container and a label. Releasing the thumb at progress 100
 * disables the bar and notifies the registered listener, and any other release snaps progress back
 * to 0. The initialSwipe flag, shared by the progress and release callbacks, decides whether the
 * views follow the thumb or stay at their starting offsets.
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

class ActivateCustomSwipeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var swipeSeekBar: SeekBar
    private lateinit var iconImageView: LinearLayout
    private lateinit var mainTextView: TextView
    private lateinit var confirmedTextView: TextView
    private var swipeCompleteListener: OnSwipeCompleteListener? = null

    /**
     * True while the views sit at rest; the first nonzero progress of 20 or less clears it, and
     * any release short of completion sets it again.
     */
    private var initialSwipe = true

    init {
        inflate(context, R.layout.custom_swipe_button_understand_text, this)

        swipeSeekBar = findViewById(R.id.swipeSeekBar)
        iconImageView = findViewById(R.id.iconImageView)
        mainTextView = findViewById(R.id.mainTextView)
        confirmedTextView = findViewById(R.id.confirmedTextView)

        swipeSeekBar.progress = 0

        swipeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {


                val max = swipeSeekBar.max
                val progress = swipeSeekBar.progress

                // A first jump straight past 20, such as a tap far along the track, leaves the
                // flag set, so the views stay at rest and a release there resets the bar.
                if (initialSwipe && progress != 0) {
                    initialSwipe = false
                    if (progress > 20)
                        initialSwipe = true
                }
                if (!initialSwipe) {
                    confirmedTextView.visibility = View.VISIBLE
                    mainTextView.visibility = View.VISIBLE
                    swipeSeekBar.isEnabled = true
                }

                if (!initialSwipe) {
                    var translationX =
                        (width - iconImageView.width - confirmedTextView.width) * progress / max.toFloat()
                    iconImageView.translationX = translationX

                    // With width 400, icon width 80 and confirmed width 100, the factor is -400 +
                    // 180 + 12 = -208, so at progress 50 of max 100 the icon sits at -104.
                    translationX =
                        (-width + (iconImageView.width + confirmedTextView.width) + 12) * progress / max.toFloat()
                    iconImageView.translationX = translationX
                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)

                    // With the same widths the label starts at -(-220 + 50) = 170 and slides by
                    // -220 * progress / max, giving 60 at progress 50 and -50 at 100.
                    translationX =
                        (-(-width + (iconImageView.width + confirmedTextView.width) + 50) + ((-width + (iconImageView.width + confirmedTextView.width)) * progress) / max.toFloat())
                    mainTextView.translationX = translationX
                } else {
                    // At rest the icon sits at 0 and the label at the same starting offset as at
                    // progress 0 above, which is 170 in that example.
                    val translationX = 0 / max.toFloat()
                    iconImageView.translationX = translationX
                    iconImageView.translationX = translationX
                    iconImageView.setBackgroundResource(R.drawable.button_with_radius)

                    mainTextView.translationX =
                        (-(-width + (iconImageView.width + confirmedTextView.width) + 50) + translationX)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Completion needs the thumb released at exactly 100 after a tracked swipe;
                // disabling the bar stops further drags.
                if (swipeSeekBar.progress == 100 && !initialSwipe) {
                    swipeSeekBar.isEnabled = false
                    swipeCompleteListener?.onSwipeComplete()
                } else {
                    // An incomplete release restores the rest state; setting progress to 0 fires
                    // onProgressChanged again, and with initialSwipe set that call places the
                    // views at their rest offsets.
                    initialSwipe = true
                    swipeSeekBar.isEnabled = true
                    seekBar?.progress = 0

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    fun setOnSwipeCompleteListener(listener: OnSwipeCompleteListener) {
        this.swipeCompleteListener = listener
    }

    /**
     * Only moves progress back to 0; the enabled state and the initialSwipe flag are left as they
     * are.
     */
    fun resetSwipeButton() {
        swipeSeekBar.progress = 0
    }

    interface OnSwipeCompleteListener {
        fun onSwipeComplete()
    }
}
