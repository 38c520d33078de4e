/*
 * Shows two currency-pair cards, each with a line chart of historical rates, the percentage change
 * from the first rate to the last, and a matching up or down icon and color. onCreateView inflates
 * the binding and caches both charts. onViewCreated then reads two parcelled responses from the
 * arguments and hands them to setMarketRateData, which fills each card on its own and skips any
 * card whose response is null. Tapping a chart or its clickable view passes that card's currency
 * pair to the listener given to setMarketRateClickListener. updateCurrentRate writes the latest
 * rates through the binding, so it only works once the view has been created.
 */
package com.garneria.android.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garneria.android.R
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.databinding.FragmentMarketRateBinding
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import loaders.GradientLineChartRenderer
import java.text.DecimalFormat

class MarketRateFragment : Fragment() {

    /**
     * Assigned in onCreateView. Any use before that, including from updateCurrentRate, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMarketRateBinding
    /**
     * Must be set before the first tap on a chart. Otherwise the click handler throws
     * UninitializedPropertyAccessException because this lateinit was never assigned.
     */
    private lateinit var marketRateClickListener: MarketRateClickListener
    /**
     * Cached from the binding so the setup code can refer to each chart directly.
     */
    private lateinit var firstChart: LineChart
    private lateinit var secondChart: LineChart

    /**
     * Callback that receives the from and to currency of the card that was tapped.
     */
    interface MarketRateClickListener {
        fun onMarketRateClick(fromCurrency: String, toCurrency: String)
    }

    fun setMarketRateClickListener(listener: MarketRateClickListener) {
        marketRateClickListener = listener
    }

    /**
     * Every click handler below routes through here, so the listener precondition applies to all
     * four of them.
     */
    private fun onMarketRateClick(fromCurrency: String, toCurrency: String) {
        marketRateClickListener.onMarketRateClick(fromCurrency, toCurrency)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passes false so the view is not attached to the container here; the fragment framework
        // adds the returned root itself.
        binding = FragmentMarketRateBinding.inflate(inflater, container, false)
        firstChart = binding.firstChart
        secondChart = binding.secondChart
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument or key gives null here, and the matching card is then left as the
        // layout defines it.
        val historicalRatesResponseFirst: HistoricalRatesResponse? =
            arguments?.getParcelable("HISTORIC_RATES_RESPONSE_FIRST")

        val historicalRatesResponseSecond: HistoricalRatesResponse? =
            arguments?.getParcelable("HISTORIC_RATES_RESPONSE_SECOND")

        setMarketRateData(historicalRatesResponseFirst, historicalRatesResponseSecond)
    }

    private fun setMarketRateData(
        historicalRatesResponseFirst: HistoricalRatesResponse?,
        historicalRatesResponseSecond: HistoricalRatesResponse?,
    ) {
        // First card. A null response skips this whole block, including the click handlers.
        historicalRatesResponseFirst?.let {
            binding.currenciesTextFirst.text =
                "${historicalRatesResponseFirst.data?.from} / ${historicalRatesResponseFirst.data?.to}"

            // One chart entry per rate, indexed by position
            val entries =
                historicalRatesResponseFirst.data?.rates?.mapIndexed { index, rateDateModel ->
                    Entry(index.toFloat(), rateDateModel.rate.toFloat())
                }

            // With null or empty entries, both rates default to 0f, so the change below becomes
            // 0.0.
            val firstRate = entries?.firstOrNull()?.y ?: 0f
            val lastRate = entries?.lastOrNull()?.y ?: 0f
            // Guards against dividing by a zero first rate. For example, first 1.10 and last 1.12
            // give 0.02 / 1.10 * 100 ≈ 1.818. The Float quotient is widened to Double by the
            // 100.0.
            val percentageChange = if (firstRate != 0f)
                (lastRate - firstRate) / firstRate * 100.0
            else
                0.0

            // Zero counts as an increase, so a flat or empty series shows green.
            val isIncrease = percentageChange >= 0

            // The sign is written by hand and the magnitude formatted as positive. A drop from
            // 1.10 to 1.09 gives about -0.909, shown as "-0.909%". A tiny negative change still
            // rounds to "-0.000%". Without a Locale argument, String.format uses the default
            // locale's decimal separator.
            binding.currencyRatePercentFirst.text = if (isIncrease)
                "+" + String.format("%.3f%%", percentageChange)
            else
                "-" + String.format("%.3f%%", -percentageChange)

            // Change icon
            if (isIncrease)
                binding.valueIncreaseFirstIcon.setImageResource(R.drawable.market_increase_icon)
            else
                binding.valueIncreaseFirstIcon.setImageResource(R.drawable.rate_down)

            // Change text color as per increase/decrease
            binding.currencyRatePercentFirst.setTextColor(
                if (percentageChange >= 0)
                    ContextCompat.getColor(requireContext(), R.color.chartGreenText)
                else
                    ContextCompat.getColor(requireContext(), R.color.errorText)
            )

            // Create DataSet
            val dataSet = LineDataSet(entries, "Label")
            // The line color is a fixed hex value, while the marker below takes its colors from
            // resources.
            dataSet.color =
                if (isIncrease) Color.parseColor("#3ba410") else Color.parseColor("#ff0000")
            dataSet.lineWidth = 2f
            dataSet.setDrawCircles(false)
            // Filling must be on for the fillDrawable set below to be drawn under the curve.
            dataSet.setDrawFilled(true)

            // Add gradient
            val gradientDrawable = if (isIncrease)
                ContextCompat.getDrawable(requireContext(), R.drawable.dashboard_chart_gradient)
            else
                ContextCompat.getDrawable(requireContext(), R.drawable.dashboard_chart_red_gradient)

            dataSet.fillDrawable = gradientDrawable
            // Smooths the curve between points; the entry values themselves are unchanged.
            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            dataSet.setDrawValues(false)

            // Transition marker for last data point
            val lastEntry = entries?.lastOrNull()

            // listOfNotNull gives an empty marker set when there are no entries, instead of a list
            // holding null.
            val markerData = listOfNotNull(lastEntry)

            // Second data set holding only the last point. It is drawn as a ringed dot with an
            // inner hole, and lineWidth 0 means no connecting line.
            val transitionMarkerDataSet = LineDataSet(markerData, "Transition Marker").apply {

                // Set the size of the dot
                circleRadius = 9f

                // Set size of hole inside the dot
                circleHoleRadius = 3f

                setDrawCircles(true)
                setDrawCircleHole(true)
                val ringColor =
                    if (isIncrease) R.color.dashboardLineChartGreenAt30 else R.color.dashboardLineChartRedAt30
                val holeColor =
                    if (isIncrease) R.color.dashboardLineChartGreen else R.color.dashboardLineChartRed
                setCircleColor(ContextCompat.getColor(requireContext(), ringColor))
                setCircleHoleColor(ContextCompat.getColor(requireContext(), holeColor))
                setDrawValues(false)
                lineWidth = 0f
            }

            // Both sets share the chart's axes, so the marker sits exactly on the curve's last
            // point.
            val lineData = LineData(dataSet, transitionMarkerDataSet)

            firstChart.data = lineData
            firstChart.borderWidth = 0f
            firstChart.renderer = GradientLineChartRenderer(
                firstChart,
                firstChart.animator,
                firstChart.viewPortHandler
            )

            // Grid lines, axis lines and labels are hidden on all three axes, leaving only the
            // curve and marker visible. Tap and drag highlighting and double-tap zoom are turned
            // off.
            firstChart.axisLeft.setDrawGridLines(false)
            firstChart.axisRight.setDrawGridLines(false)
            firstChart.xAxis.setDrawGridLines(false)
            firstChart.axisLeft.setDrawAxisLine(false)
            firstChart.axisRight.setDrawAxisLine(false)
            firstChart.xAxis.setDrawAxisLine(false)
            firstChart.axisLeft.setDrawLabels(false)
            firstChart.axisRight.setDrawLabels(false)
            firstChart.xAxis.setDrawLabels(false)
            firstChart.setHighlightPerTapEnabled(false)
            firstChart.setHighlightPerDragEnabled(false)
            firstChart.setDoubleTapToZoomEnabled(false)
            firstChart.description.isEnabled = false
            firstChart.legend.isEnabled = false
            firstChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Requests a redraw so the new data and settings take effect.
            firstChart.invalidate()

            // from and to are read from the captured response at tap time. If either is null, the
            // tap is ignored.
            firstChart.setOnClickListener {
                val fromCurrency = historicalRatesResponseFirst.data?.from
                val toCurrency = historicalRatesResponseFirst.data?.to

                if (fromCurrency != null && toCurrency != null) {
                    onMarketRateClick(fromCurrency, toCurrency)
                }
            }

            // Repeats the chart's handler on the separate clickable view, so tapping either one
            // has the same effect.
            binding.firstChartClickable.setOnClickListener {
                val fromCurrency = historicalRatesResponseFirst.data?.from
                val toCurrency = historicalRatesResponseFirst.data?.to

                if (fromCurrency != null && toCurrency != null) {
                    onMarketRateClick(fromCurrency, toCurrency)
                }
            }
        }

        // Second card. It mirrors the first block with its own views and chart, so any change to
        // one block needs the same change in the other.
        historicalRatesResponseSecond?.let {
            binding.currenciesTextSecond.text =
                "${historicalRatesResponseSecond.data?.from} / ${historicalRatesResponseSecond.data?.to}"

            // One chart entry per rate, indexed by position
            val entries =
                historicalRatesResponseSecond.data?.rates?.mapIndexed { index, rateDateModel ->
                    Entry(index.toFloat(), rateDateModel.rate.toFloat())
                }

            val firstRate = entries?.firstOrNull()?.y ?: 0f
            val lastRate = entries?.lastOrNull()?.y ?: 0f
            val percentageChange = if (firstRate != 0f)
                (lastRate - firstRate) / firstRate * 100.0
            else
                0.0

            val isIncrease = percentageChange >= 0

            binding.currencyRatePercentSecond.text = if (isIncrease)
                "+" + String.format("%.3f%%", percentageChange)
            else
                "-" + String.format("%.3f%%", -percentageChange)

            // Change icon
            if (isIncrease)
                binding.valueIncreaseSecondIcon.setImageResource(R.drawable.market_increase_icon)
            else
                binding.valueIncreaseSecondIcon.setImageResource(R.drawable.rate_down)

            // Change text color as per increase/decrease
            binding.currencyRatePercentSecond.setTextColor(
                if (percentageChange >= 0)
                    ContextCompat.getColor(requireContext(), R.color.chartGreenText)
                else
                    ContextCompat.getColor(requireContext(), R.color.errorText)
            )

            // Create DataSet
            val dataSet = LineDataSet(entries, "Label")
            dataSet.color =
                if (isIncrease) Color.parseColor("#3ba410") else Color.parseColor("#ff0000")
            dataSet.lineWidth = 2f
            dataSet.setDrawCircles(false)
            dataSet.setDrawFilled(true)

            // Add gradient
            val gradientDrawable = if (isIncrease)
                ContextCompat.getDrawable(requireContext(), R.drawable.dashboard_chart_gradient)
            else
                ContextCompat.getDrawable(requireContext(), R.drawable.dashboard_chart_red_gradient)

            dataSet.fillDrawable = gradientDrawable
            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            dataSet.setDrawValues(false)

            // Transition marker for last data point
            val lastEntry = entries?.lastOrNull()

            val markerData = listOfNotNull(lastEntry)

            val transitionMarkerDataSet = LineDataSet(markerData, "Transition Marker").apply {

                // Set the size of the dot
                circleRadius = 9f

                // Set size of hole inside the dot
                circleHoleRadius = 3f

                setDrawCircles(true)
                setDrawCircleHole(true)
                val ringColor =
                    if (isIncrease) R.color.dashboardLineChartGreenAt30 else R.color.dashboardLineChartRedAt30
                val holeColor =
                    if (isIncrease) R.color.dashboardLineChartGreen else R.color.dashboardLineChartRed
                setCircleColor(ContextCompat.getColor(requireContext(), ringColor))
                setCircleHoleColor(ContextCompat.getColor(requireContext(), holeColor))
                setDrawValues(false)
                lineWidth = 0f
            }

            val lineData = LineData(dataSet, transitionMarkerDataSet)

            secondChart.data = lineData
            secondChart.borderWidth = 0f
            secondChart.renderer = GradientLineChartRenderer(
                secondChart,
                secondChart.animator,
                secondChart.viewPortHandler
            )

            secondChart.axisLeft.setDrawGridLines(false)
            secondChart.axisRight.setDrawGridLines(false)
            secondChart.xAxis.setDrawGridLines(false)
            secondChart.axisLeft.setDrawAxisLine(false)
            secondChart.axisRight.setDrawAxisLine(false)
            secondChart.xAxis.setDrawAxisLine(false)
            secondChart.axisLeft.setDrawLabels(false)
            secondChart.axisRight.setDrawLabels(false)
            secondChart.xAxis.setDrawLabels(false)
            secondChart.setHighlightPerTapEnabled(false)
            secondChart.setHighlightPerDragEnabled(false)
            secondChart.setDoubleTapToZoomEnabled(false)
            secondChart.description.isEnabled = false
            secondChart.legend.isEnabled = false
            secondChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            secondChart.invalidate()

            secondChart.setOnClickListener {
                val fromCurrency = historicalRatesResponseSecond.data?.from
                val toCurrency = historicalRatesResponseSecond.data?.to

                if (fromCurrency != null && toCurrency != null) {
                    onMarketRateClick(fromCurrency, toCurrency)
                }
            }

            binding.secondChartClickable.setOnClickListener {
                val fromCurrency = historicalRatesResponseSecond.data?.from
                val toCurrency = historicalRatesResponseSecond.data?.to

                if (fromCurrency != null && toCurrency != null) {
                    onMarketRateClick(fromCurrency, toCurrency)
                }
            }
        }
    }

    /**
     * Both rates must be supplied together, because both cards are updated in one call.
     */
    fun updateCurrentRate(currentRate1: Double, currentRate2: Double) {
        binding.currentRateFirst.text = formatCurrentRate(currentRate1)
        binding.currentRateSecond.text = formatCurrentRate(currentRate2)
    }

    private fun formatCurrentRate(currentRate: Double): String {
        // The "0.0000" pattern always shows four decimals using DecimalFormat's default half-even
        // rounding. For example, 1.23456 becomes "1.2346" and 2.0 becomes "2.0000". The separator
        // follows the default locale.
        val decimalFormat = DecimalFormat("0.0000")
        return decimalFormat.format(currentRate)
    }
}
