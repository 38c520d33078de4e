package helpers

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.adapters.SwipeHelper

/**
 * The swipe helper of the rewards account's beneficiary row: swiping the row left shows the
 * delete button its subclass adds.
 */
abstract class SwipeToDeleteBeneficiaryHelper(context: Context, recyclerView: RecyclerView) :
    SwipeHelper(context, recyclerView)
