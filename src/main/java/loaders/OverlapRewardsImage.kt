/*
 * A FrameLayout subclass that adds nothing beyond its context constructor.
 */
package loaders

import android.content.Context
import android.widget.FrameLayout

class OverlapRewardsImage(
    context: Context
) : FrameLayout(context)
