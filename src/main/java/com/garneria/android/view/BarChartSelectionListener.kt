/*
 * Drives a bar chart's selection highlight using a second bar data set that stays at zero height
 * except for the chosen bar, which is raised to a multiple of the shared maximum. On a selection
 * or a clear, it zeroes that set and tells the rounded bar renderer which index is selected. It
 * then installs a fresh x-axis renderer to colour the labels, hides or restores the two chart
 * titles, and calls invalidate last so the redraw picks up every change above.
 */
package com.garneria.android.view

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.jvm.internal.Ref
import loaders.CustomXAxisRenderer
import loaders.RoundedBarChartRenderer

/**
 * maxValue is a shared Ref whose element is read at each selection, so a maximum changed after
 * construction is used for the next highlight.
 */
internal class BarChartSelectionListener(
    private val highlightDataSet: BarDataSet,
    private val maxValue: Ref.FloatRef,
    private val heightScalingFactor: Float,
    private val activity: RecipientNoPendingActionsActivity
) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, highlight: Highlight?) {
        // Does nothing unless both arguments are present. The highlight's x is truncated to an Int
        // and used as the entry index, the renderer index and the label index, so it must lie in 0
        // until entryCount. With maxValue 200 and a factor of 1.1, the raised bar is 220 tall.
        if (e != null && highlight != null) {
            // Reset all bars
            for (i in 0 until highlightDataSet.entryCount) {
                highlightDataSet.getEntryForIndex(i).y = 0f
            }
            // Raise the highlight bar at the selected position
            highlightDataSet.getEntryForIndex(highlight.x.toInt()).y =
                maxValue.element * heightScalingFactor

            // Update selected index in renderer
            (activity.mBinding.barChart.renderer as RoundedBarChartRenderer).setSelectedIndex(
                highlight.x.toInt())

            val barChartTransformer = activity.mBinding.barChart
                .getTransformer(YAxis.AxisDependency.LEFT)
            val viewPortHandler = activity.mBinding.barChart.viewPortHandler
            val xAxis = activity.mBinding.barChart.xAxis
            // A new x-axis renderer is built on every event, given the selected index with the
            // primary and sub text colours, and then swapped into the chart.
            val customRenderer = CustomXAxisRenderer(viewPortHandler, xAxis, barChartTransformer)
            customRenderer.setColors(
                highlight.x.toInt(),
                ContextCompat.getColor(activity, R.color.primaryTextColor),
                ContextCompat.getColor(activity, R.color.subTextColor)
            )
            activity.mBinding.barChart.setXAxisRenderer(customRenderer)

            // The titles are made transparent rather than removed, so they keep their place in the
            // layout.
            activity.mBinding.chartTitleNumberOfPayments.setTextColor(Color.TRANSPARENT)
            activity.mBinding.chartTitleTotalAmountOfPayments.setTextColor(Color.TRANSPARENT)

            activity.mBinding.barChart.invalidate()
        }
    }

    /**
     * Undoes a selection: it zeroes every highlight bar, passes null to the renderer and -1 as the
     * label index, and restores both titles to the primary text colour.
     */
    override fun onNothingSelected() {
        // Reset all bars to 0
        for (i in 0 until highlightDataSet.entryCount) {
            highlightDataSet.getEntryForIndex(i).y = 0f
        }
        // Clear the selected index in the renderer
        (activity.mBinding.barChart.renderer as RoundedBarChartRenderer).setSelectedIndex(
            null)

        val barChartTransformer = activity.mBinding.barChart
            .getTransformer(YAxis.AxisDependency.LEFT)
        val viewPortHandler = activity.mBinding.barChart.viewPortHandler
        val xAxis = activity.mBinding.barChart.xAxis
        val customRenderer = CustomXAxisRenderer(viewPortHandler, xAxis, barChartTransformer)
        customRenderer.setColors(
            -1,
            ContextCompat.getColor(activity, R.color.primaryTextColor),
            ContextCompat.getColor(activity, R.color.subTextColor)
        )
        activity.mBinding.barChart.setXAxisRenderer(customRenderer)
        activity.mBinding.chartTitleNumberOfPayments.setTextColor(
            ContextCompat.getColor(activity, R.color.primaryTextColor)
        )
        activity.mBinding.chartTitleTotalAmountOfPayments.setTextColor(
            ContextCompat.getColor(activity, R.color.primaryTextColor)
        )
        activity.mBinding.barChart.invalidate()
    }
}
