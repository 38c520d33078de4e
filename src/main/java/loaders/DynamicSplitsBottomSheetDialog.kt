/*
 * Shows a fixed bottom sheet from its layout. Its only behaviour is a continue button that closes
 * the sheet, and it takes no arguments and reports no result.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garneria.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DynamicSplitsBottomSheetDialog: BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val v: View = inflater.inflate(R.layout.dynamic_splits_bottom_sheet_dialog, container, false)
        // Looked up as nullable: if the layout has no continueBtn, the sheet still shows but has
        // no button to close it.
        val continueBtn: TextView? = v.findViewById(R.id.continueBtn)
        continueBtn?.run {
            this.setOnClickListener {
                dismiss()
            }
        }
        return v
    }


}
