/*
 * Shows a bottom sheet listing the broker accounts passed in through the arguments, one row each
 * with its name and an SVG logo downloaded from the account's icon URL. The host activity must
 * implement the selection interface, because a tap on a row reports that account to it and then
 * closes the sheet. Each logo is fetched and parsed on its own background thread, forced to a 32
 * dp square, and posted back to the main thread to be drawn.
 */
package loaders

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGImageView
import com.garneria.android.R
import com.garneria.android.data.BrokerAccount
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class SelectPaymentPartnerBottomSheetFragment : BottomSheetDialogFragment() {

    interface OnPaymentPartnerSelectedListener {
        fun onPaymentPartnerSelected(account: BrokerAccount)
    }

    companion object {
        private const val ARG_ACTIVATED_PARTNERS = "arg_activated_partners"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type; the sheet later reads it back from its arguments.
         */
        fun newInstance(activatedPartners: List<BrokerAccount>): SelectPaymentPartnerBottomSheetFragment {
            val fragment = SelectPaymentPartnerBottomSheetFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_ACTIVATED_PARTNERS, ArrayList(activatedPartners))
            fragment.arguments = args
            return fragment
        }
    }

    private var listener: OnPaymentPartnerSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener; any other host makes attaching throw, so
        // the sheet can only live in such an activity.
        listener = if (context is OnPaymentPartnerSelectedListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnPaymentPartnerSelectedListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Retrieve the activated partners from the arguments
        val activatedPartners = arguments?.getParcelableArrayList<BrokerAccount>(ARG_ACTIVATED_PARTNERS)

        // If the arguments hold no list, no view is inflated and null is returned.
        activatedPartners?.let {
            val view = inflater.inflate(R.layout.select_payment_partner_bottom_sheet_layout, container, false)
            val containerLayout = view.findViewById<LinearLayout>(R.id.paymentPartnersDynamicView)
            containerLayout.removeAllViews()

            // Add views for each activated partner
            it.forEachIndexed { index, brokerAccount ->
                val isLastItem = index == it.size - 1
                // Only the row at index size - 1 gets isLastItem true; with three partners,
                // indices 0 and 1 keep their divider and index 2 hides it.
                containerLayout.addView(createAccountView(inflater, containerLayout, brokerAccount, isLastItem))
            }

            return view
        }

        return null
    }

    private fun createAccountView(inflater: LayoutInflater, parent: ViewGroup, brokerAccount: BrokerAccount, isLastItem:Boolean): View {
        val accountView = inflater.inflate(R.layout.payment_partner_bottom_sheet_item, parent, false)

        val brokerLogo = accountView.findViewById<SVGImageView>(R.id.brokerLogo)
        val brokerName = accountView.findViewById<TextView>(R.id.brokerName)
        val dividerView = accountView.findViewById<View>(R.id.dividerView)

        if(isLastItem){
            dividerView.visibility = View.GONE
        }

        // Fetch and render the brokerLogo from iconUrl
        brokerAccount.iconUrl?.let { iconUrl ->
            Thread {
                // One thread is started per row that has an iconUrl; a null iconUrl leaves the
                // logo view as the layout defines it.
                var inputStream: InputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(iconUrl).openConnection() as HttpURLConnection
                    connection.connect()
                    // Only a 200 response yields a stream; any other code leaves inputStream null,
                    // so parsing is skipped but the connection is still disconnected below.
                    if (connection.responseCode == 200) {
                        inputStream = connection.inputStream
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (inputStream != null) {
                    try {
                        val svg = SVG.getFromInputStream(inputStream)
                        // Display metrics come from the logo view's context, so the pixel size
                        // matches the screen the row is shown on.
                        val displayMetrics: DisplayMetrics = brokerLogo.context.resources.displayMetrics

                        // Define the desired size in dp
                        val desiredWidthDp = 32f
                        val desiredHeightDp = 32f

                        // Convert dp to pixels
                        val desiredWidthPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            desiredWidthDp,
                            displayMetrics
                        )
                        // 32 dp becomes 32 times the display density in pixels; on a density of
                        // 2.0 each side is 64 px.
                        val desiredHeightPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            desiredHeightDp,
                            displayMetrics
                        )

                        // Set the document width and height to enforce the size
                        svg.documentWidth = desiredWidthPx
                        // Overriding the document size makes the rendered picture that fixed size,
                        // whatever dimensions the downloaded SVG declares.
                        svg.documentHeight = desiredHeightPx

                        // The view can only be changed on the main thread, so the result is posted
                        // to the main looper.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            // The software layer type is set before the PictureDrawable is
                            // assigned, so the picture is drawn by the software renderer.
                            brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Closing the stream and disconnecting run whether parsing succeeded, failed or
                // was skipped.
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                connection?.disconnect()
            }.start()
        }

        // The name is set at once, while the logo may arrive later or not at all.
        brokerName.text = brokerAccount.name


        // Set click listener to notify the listener of the selected partner
        accountView.setOnClickListener {
            listener?.onPaymentPartnerSelected(brokerAccount)
            // The partner is reported before the sheet is dismissed.
            dismiss()
        }

        return accountView
    }
}
