/*
 * Shows one broker quotation passed in the fragment arguments and lets the user book it through a
 * two-step confirmation. onCreateView inflates the binding and wires the buttons. onViewCreated
 * then reads the BROKER_QUOTATION parcelable and the trade-admin flag to fill in the view and gate
 * booking. The book button swaps itself for the swipe, cancel and terms controls, and completing
 * the swipe hands the BROKER_ID argument to the hosting SelectQuoteActivity. The broker logo is
 * fetched as SVG on a background thread and set back on the main looper.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.caverock.androidsvg.SVG
import com.garneria.android.R
import com.garneria.android.databinding.FragmentQuoteBinding
import com.garneria.android.view.SelectQuoteActivity

import helpers.NumbersFormatHelper
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone


import loaders.CustomSwipeButton

class QuoteFragment : Fragment() {

    /**
     * Set from the quotation's broker in setQuoteData. It stays null if no quotation was passed,
     * and the terms click forwards it as it is.
     */
    private var termsUrl: String? = null
    private lateinit var binding: FragmentQuoteBinding
    /**
     * Set in onViewCreated. It is null only when the fragment has no arguments, since
     * Bundle.getBoolean returns false for a missing key.
     */
    private var hasTradeAdminPermission: Boolean? = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before any listener or setQuoteData touches its views.
        binding = FragmentQuoteBinding.inflate(inflater, container, false)

        // Handle book button click
        binding.bookButton.setOnClickListener {
            // Update the visibility of the layouts
            binding.bookButton.visibility = View.GONE

            // Enters confirm mode: the plain button is replaced by the swipe control plus cancel
            // and terms, and buttonCancel undoes exactly these four changes.
            binding.customBookButton.visibility = View.VISIBLE
            binding.buttonCancel.visibility = View.VISIBLE
            binding.showTermsConButton.visibility = View.VISIBLE
        }

        binding.buttonCancel.setOnClickListener {
            // Update the visibility of the layouts
            binding.bookButton.visibility = View.VISIBLE

            binding.customBookButton.visibility = View.GONE
            binding.buttonCancel.visibility = View.GONE
            binding.showTermsConButton.visibility = View.GONE
        }

        binding.showTermsConButton.setOnClickListener {
            val activity = activity
            if (activity is SelectQuoteActivity) {
                // Only a SelectQuoteActivity host receives the click; under any other host the
                // click does nothing.
                activity.onTermsClicked(termsUrl)
            }
        }

        //swipe button to success function
        binding.customBookButton.setOnSwipeCompleteListener(object : CustomSwipeButton.OnSwipeCompleteListener {
            override fun onSwipeComplete() {
                // The root stops taking clicks once the swipe completes.
                binding.root.isClickable = false
                val activity = activity
                if (activity is SelectQuoteActivity) {
                    // A missing argument falls back to an empty id rather than skipping the
                    // callback.
                    val brokerId = arguments?.getString("BROKER_ID") ?: ""
                    activity.onBrokerIdSwiped(brokerId)
                }
            }
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setQuoteData(
            arguments?.getParcelable("BROKER_QUOTATION")
        )
        hasTradeAdminPermission =  arguments?.getBoolean("HAS_TRADE_ADMIN_PERMISSION")

        // Show the appropriate UI based on permission
        if (hasTradeAdminPermission != null) {
            // With null (no arguments) neither branch runs and the book button keeps its layout
            // visibility; false shows the empty view and hides booking.
            if (hasTradeAdminPermission == true) {
                binding.bookButton.visibility = View.VISIBLE
            } else {
                binding.quoteFragmentEmptyView.visibility = View.VISIBLE
                binding.bookButton.visibility = View.GONE
            }
        }
    }

    private fun setQuoteData(brokerQuotation: BrokerQuotation?) {
        // A null quotation leaves every field and the logo unset.
        brokerQuotation?.let {
            termsUrl = it.broker.termsUrl
            binding.bookButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.book_button)
            binding.bookButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(
                requireContext(),
                R.color.confirmation
            )))
            // Picks the light or dark market-rate artwork from the current UI mode.
            val currentNightMode = isSystemInDarkTheme(requireContext())
            if (currentNightMode) {
                binding.marketRateImage.setImageResource(R.drawable.market_rate)
            } else {
                binding.marketRateImage.setImageResource(R.drawable.market_rate_light)
            }
            binding.borkerName.text = it.broker.name
            binding.yourAccountText.text = formatAmount(it.sellAmount, it.sellCurrency)
            // String.format uses the default locale, so the decimal separator here follows the
            // device, unlike the US-formatted amounts.
            binding.marketRate.text = String.format("%.4f", it.rate.roundUpTo4DecimalPlaces())
            binding.marketRateInv.text = "Inv: " + String.format("%.4f", it.rateInverse.roundUpTo4DecimalPlaces())
            binding.recipientAccountText.text = formatAmount(it.buyAmount, it.buyCurrency)
            binding.settlementAt.text = formatSettlementDate(it.settlementAt)

            it.broker.iconUrl?.let { url ->
                Thread {
                    var inputStream: InputStream? = null
                    var urlConnection: HttpURLConnection? = null
                    try {
                        // Network work runs off the main thread. The stream is kept only for HTTP
                        // 200, so other codes or a failed connect leave it null and skip SVG
                        // parsing.
                        urlConnection = URL(url).openConnection() as HttpURLConnection
                        urlConnection.connect()
                        if (urlConnection.responseCode == 200) {
                            inputStream = urlConnection.inputStream
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    inputStream?.use {
                        try {
                            val svg = SVG.getFromInputStream(it)
                            // Fixes the document size so the rendered picture is 80 by 80 units.
                            svg.documentWidth = 80f
                            svg.documentHeight = 80f

                            // View updates must happen on the main thread, so the drawable is
                            // posted there.
                            Handler(Looper.getMainLooper()).post {
                                // The Picture-based drawable is drawn with a software layer.
                                binding.brokerLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                                binding.brokerLogo.setImageDrawable(PictureDrawable(svg.renderToPicture()))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Runs after use has closed the stream, whether or not loading succeeded.
                    urlConnection?.disconnect()
                }.start()
            }
        }
    }
    /**
     * Always gives two fraction digits with US grouping, for example 1234.5 and "EUR" give
     * "1,234.50 EUR".
     */
    private fun formatAmount(amount: Double, currency: String): String {
        val format = NumberFormat.getNumberInstance(Locale.US)
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2

        val formattedAmount = format.format(amount)
        return "$formattedAmount $currency"
    }

    private fun formatSettlementDate(inputDateString: String): String {
        val defaultDate = ""
        // Expects ISO-8601 with milliseconds and an offset. Output is shown in GMT, so a time of
        // 14:30:00.000+01:00 becomes "13:30 (GMT) : " followed by the day, the short month in the
        // default locale, and the year.
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        val outputDateFormat = SimpleDateFormat("HH:mm '(GMT)' : d MMM yyyy", Locale.getDefault())
        outputDateFormat.timeZone = TimeZone.getTimeZone("GMT")

        return try {
            val date = inputDateFormat.parse(inputDateString)
            // Unparseable input returns the empty string instead of throwing.
            date?.let { outputDateFormat.format(it) } ?: defaultDate
        } catch (e: ParseException) {
            e.printStackTrace()
            defaultDate
        }
    }

    private fun Double.roundUpTo4DecimalPlaces(): Double {
        return NumbersFormatHelper.roundDownTo4DecimalPlaces(this)
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED counts as light.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }


}
