/*
 * Shows a reward line chart in a list cell, with five period buttons, an expand/collapse toggle
 * and a two-column colour legend. onBindViewHolder stores the view holder and then does one of two
 * things: a full bind of listeners, controls, chart and legend, or, when the payload is a new
 * RewardChartModel, a swap of the model and a redraw that leaves the listeners in place. Button
 * clicks change the model or the toggle's view tag, restyle the view and report through
 * RewardChartCallback. Every helper reads the shared holder and item fields, so each one works
 * only after a bind has set holder. The nested ChartMarker draws the tooltip for a highlighted
 * entry.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.candidate.model.RewardChartModel
import app.storage.AppConstants.ExpandState
import app.storage.AppConstants.Period
import app.storage.DateUtils
import app.storage.DeviceUtils
import app.storage.Logger
import app.storage.Toaster.ToastUtils
import app.storage.TouchListener
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.jaychang.srv.Updatable
import com.jaychang.srv.kae.SimpleCell
import com.jaychang.srv.kae.SimpleViewHolder
import com.alrobex.wallet.R
import com.alrobex.wallet.custom.view.FontText
import com.alrobex.wallet.model.pojo.reward.rewardChart.DataItem

/**
 * The item passed in is the model that every helper reads; updateData replaces it, and
 * onTypeSelected changes its chartPeriod in place.
 */
class RewardChartCell(item: RewardChartModel, val callback: RewardChartCallback) : SimpleCell<RewardChartModel>(item), Updatable<RewardChartModel> {


    /**
     * The cell itself calls onRangeSelected after restyling the buttons and onModeChanged after
     * relabelling the toggle; nothing in this class calls onItemSelected directly.
     */
    interface RewardChartCallback {
        fun onRangeSelected(range: Period)
        fun onModeChanged(mode: ExpandState)
        fun onItemSelected(currentItem: RewardChartModel, position: Int)
    }


    /**
     * Holds the last bound holder; helpers dereference it with !!, so calling any of them before
     * onBindViewHolder throws.
     */
    private var holder: SimpleViewHolder? = null

    override fun getLayoutRes(): Int = R.layout.item_cell_chart


    /**
     * Returns false whatever newItem holds, so contents are never reported equal.
     */
    override fun areContentsTheSame(newItem: RewardChartModel): Boolean {
        return false
    }


    /**
     * The payload is the new model itself, which onBindViewHolder recognises and sends down the
     * lighter updateData path.
     */
    override fun getChangePayload(newItem: RewardChartModel): Any {
        Logger.log("getChangePayload: $newItem")
        return newItem
    }

    /**
     * A RewardChartModel payload takes the update path and keeps the listeners already attached; a
     * null or any other payload does a full bind.
     */
    override fun onBindViewHolder(holder_: SimpleViewHolder, position: Int, ctx: Context, diff: Any?) {
        holder = holder_
        holder?.run {
            when (diff) {
                is RewardChartModel -> updateData(ctx, diff)
                else -> bindAll(ctx)
            }
        }
    }


    /**
     * Listeners go first so the toggle's mode tag exists before any click, and the chart is drawn
     * without animation.
     */
    private fun bindAll(ctx: Context) {
        Logger.log("bindData: ")
        bindListeners(ctx)
        refreshControls(ctx)
        drawChart(ctx, false)
        renderLegend(ctx)
    }


    /**
     * item is replaced before the three redraw steps because every one of them reads item, not the
     * data argument.
     */
    private fun updateData(ctx: Context, data: RewardChartModel) {
        Logger.log("updateData: ${data.chartPeriod}")
        item = data
        refreshControls(ctx)
        drawChart(ctx, true)
        renderLegend(ctx)
    }


    /**
     * Resets all five buttons, then highlights the one matching item.chartPeriod. Any other period
     * leaves none highlighted.
     */
    private fun refreshControls(ctx: Context) {
        styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnEpoch), false)
        styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnDaily), false)
        styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnWeekly), false)
        styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnMonthly), false)
        styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnYearly), false)
        when (item.chartPeriod) {
            Period.EPOCH -> styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnEpoch), true)
            Period.DAILY -> styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnDaily), true)
            Period.WEEKLY -> styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnWeekly), true)
            Period.MONTHLY -> styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnMonthly), true)
            Period.YEARLY -> styleButton(ctx, holder!!.containerView.findViewById(R.id.RSBtnYearly), true)
            else -> {
            }
        }
        // The label comes from item.expandMode: COLLAPSE shows the expand prompt and any other
        // state shows the collapse prompt.
        holder!!.containerView.findViewById<TextView>(R.id.btnSwitchMode).text =
            if (item.expandMode == ExpandState.COLLAPSE) ctx.getText(R.string.tap_here_expand) else ctx.getText(R.string.tap_here_collapse)
        // Visibility depends on isExpanded alone, apart from expandMode, so the label can read
        // correctly and still be hidden.
        holder!!.containerView.findViewById<TextView>(R.id.btnSwitchMode).visibility = if (item.isExpanded) View.VISIBLE else View.GONE
    }

    /**
     * Per-cell guard so click listeners are attached once per view. They keep the Context from the
     * bind that attached them.
     */
    private var bound = false
    private var boundView: View? = null

    private fun bindListeners(ctx: Context) {
        // A different containerView fails this check, so listeners and the mode tag are set again
        // on the new view.
        if (bound && boundView === holder!!.containerView) return
        bound = true
        boundView = holder!!.containerView
        // toggleMode reads this tag, not item.expandMode; it is written here only on first attach,
        // so later binds of the same view keep whatever toggleMode last stored.
        holder!!.containerView.findViewById<FontText>(R.id.btnSwitchMode).tag = item.expandMode
        holder!!.containerView.findViewById<FontText>(R.id.btnSwitchMode).setOnClickListener { toggleMode(ctx) }
        holder!!.containerView.findViewById<FontText>(R.id.RSBtnEpoch).setOnClickListener { onTypeSelected(ctx, Period.EPOCH) }
        holder!!.containerView.findViewById<FontText>(R.id.RSBtnDaily).setOnClickListener { onTypeSelected(ctx, Period.DAILY) }
        holder!!.containerView.findViewById<FontText>(R.id.RSBtnWeekly).setOnClickListener { onTypeSelected(ctx, Period.WEEKLY) }
        holder!!.containerView.findViewById<FontText>(R.id.RSBtnMonthly).setOnClickListener { onTypeSelected(ctx, Period.MONTHLY) }
        holder!!.containerView.findViewById<FontText>(R.id.RSBtnYearly).setOnClickListener { onTypeSelected(ctx, Period.YEARLY) }
    }


    private fun styleButton(ctx: Context, button: FontText, isSelected: Boolean) {
        // Selected buttons get the reward background and dark text; unselected ones get a
        // transparent background and half-white text.
        button.background = if (isSelected) ContextCompat.getDrawable(ctx, R.drawable.bg_reward_btn) else ContextCompat.getDrawable(ctx, R.drawable.bg_transparent)
        button.setTextColor(if (isSelected) ContextCompat.getColor(ctx, R.color.c191d34) else ContextCompat.getColor(ctx, R.color.c_white_50))
    }


    private fun onTypeSelected(ctx: Context, range: Period) {
        Logger.log("onTypeBtnClicked: $range ${item.chartPeriod}")
        // The model is changed before refreshControls so the highlight moves to the pressed
        // button; the chart is not redrawn here, because drawChart runs only from bindAll or
        // updateData.
        item.chartPeriod = range
        refreshControls(ctx)
        callback.onRangeSelected(range)
    }


    /**
     * Flips the state held in the view tag: a COLLAPSE tag becomes EXPAND, the label switches to
     * the collapse prompt and EXPAND goes to the callback. The cast needs bindListeners to have
     * set the tag first.
     */
    private fun toggleMode(ctx: Context) {
        val currentType = holder!!.containerView.findViewById<FontText>(R.id.btnSwitchMode).tag as ExpandState
        val newMode = if (currentType == ExpandState.COLLAPSE) ExpandState.EXPAND else ExpandState.COLLAPSE
        if (newMode == ExpandState.EXPAND) {
            holder!!.containerView.findViewById<FontText>(R.id.btnSwitchMode).text = ctx.getString(R.string.tap_here_collapse)
        } else {
            holder!!.containerView.findViewById<FontText>(R.id.btnSwitchMode).text = ctx.getString(R.string.tap_here_expand)
        }
        holder!!.containerView.findViewById<FontText>(R.id.btnSwitchMode).tag = newMode
        callback.onModeChanged(newMode)
    }


    /**
     * Both columns are cleared first so repeated binds don'Updatable duplicate entries. A malformed colour
     * string makes parseColor throw, which is logged and stops the remaining entries.
     */
    private fun renderLegend(ctx: Context) {
        try {
            holder!!.containerView.findViewById<LinearLayout>(R.id.containerInfo1).removeAllViews()
            holder!!.containerView.findViewById<LinearLayout>(R.id.containerInfo2).removeAllViews()
            // Each legend item is a Triple whose third element gives the label name and becomes
            // the row tag; the colour comes from the item's position in the list, not from the
            // Triple.
            for ((index, child) in item.legendItems.withIndex()) {
                val itemView = LayoutInflater.from(ctx).inflate(R.layout.item_chart_legion, null)
                itemView.findViewById<View>(R.id.view1).setBackgroundColor(Color.parseColor(item.getColorForIndex(index)))
                itemView.findViewById<FontText>(R.id.view2).text = child.third.name
                itemView.findViewById<FontText>(R.id.view2).setTextColor(Color.parseColor(item.getColorForIndex(index)))
                itemView.tag = child.third
                itemView.setOnTouchListener(TouchListener(ItemClickListener3(index, this, ctx)))
                // legend entries alternate between the two columns
                if (index % 2 == 0) {
                    holder!!.containerView.findViewById<LinearLayout>(R.id.containerInfo1).addView(itemView)
                } else {
                    holder!!.containerView.findViewById<LinearLayout>(R.id.containerInfo2).addView(itemView)
                }
            }
            // In total mode, or with a single entry, the second column stays empty or is not
            // needed, so it is hidden.
            if (item.isTotalMode || item.legendItems.size == 1) {
                holder!!.containerView.findViewById<LinearLayout>(R.id.containerInfo2).visibility = View.GONE
            } else {
                holder!!.containerView.findViewById<LinearLayout>(R.id.containerInfo2).visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            Logger.log(ex)
        }
    }

    private fun drawChart(ctx: Context, isAnimated: Boolean) {
        try {
            val lineChart = holder!!.containerView.findViewById<LineChart>(R.id.chart)
            // Clearing first drops the previous data and state before this bind's settings are
            // applied.
            lineChart.clear()
            lineChart.setBackgroundColor(Color.TRANSPARENT)
            val description = lineChart.getDescription()
            description.isEnabled = false
            lineChart.setTouchEnabled(true)
            lineChart.setDrawGridBackground(false)
            lineChart.setDragEnabled(true)
            lineChart.setScaleEnabled(true)
            lineChart.setPinchZoom(true)
            val legend: Legend = lineChart.getLegend()
            legend.isEnabled = false
            lineChart.setBackgroundColor(ContextCompat.getColor(ctx, R.color.transparent))
            lineChart.setDrawBorders(false)
            lineChart.setBorderColor(ContextCompat.getColor(ctx, R.color.c878787))
            // The marker takes item.maxValue as its width reference, so its left-or-right
            // placement is judged against half the largest x value.
            val mv = ChartMarker(ctx, R.layout.item_chart_marker, item.maxValue)
            mv.setChartView(lineChart)
            lineChart.setMarker(mv)
            val xAxis = lineChart.getXAxis()
            xAxis.setDrawLabels(false)
            // The x range is set from the model's min and max values; axis labels are hidden, so
            // only the grid and lines show it.
            xAxis.calculate(item.minValue, item.maxValue)
            xAxis.setAxisLineColor(ContextCompat.getColor(ctx, R.color.transparent))
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(false)
            xAxis.setGridColor(ContextCompat.getColor(ctx, R.color.c_white_10))
            val leftAxis = lineChart.getAxisLeft()
            leftAxis.setDrawLabels(true)
            leftAxis.setAxisLineColor(ContextCompat.getColor(ctx, R.color.transparent))
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawGridLines(true)
            leftAxis.setGridColor(ContextCompat.getColor(ctx, R.color.c_white_10))
            leftAxis.setTextColor(ContextCompat.getColor(ctx, R.color.c_white))
            val rightAxis = lineChart.getAxisRight()
            rightAxis.setDrawLabels(false)
            rightAxis.setAxisLineColor(ContextCompat.getColor(ctx, R.color.transparent))
            rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            rightAxis.setDrawAxisLine(false)
            rightAxis.setDrawGridLines(false)
            val dataSets = arrayListOf<ILineDataSet>()
            val chartData = item.dataSets
            chartData.forEach {
                // Only series whose second element equals 1 are drawn; all others are skipped and
                // not added to the chart data.
                if (it.second == 1) {
                    dataSets.add(buildDataSet(ctx, it))
                }
            }
            lineChart.setData(LineData(dataSets))
            // Updates animate along x over 100 ms, while a full bind just invalidates and redraws
            // at once.
            if (isAnimated) lineChart.animateX(100) else lineChart.invalidate()
            val l = lineChart.getLegend()
            l.form = Legend.LegendForm.LINE
        } catch (ex: Exception) {
            // Any failure, such as a malformed series colour, is logged and shown as a toast, and
            // that chart is left without data.
            Logger.log(ex)
            ToastUtils.show(ex.localizedMessage)
        }
    }

    /**
     * The Triple holds a colour string, an inclusion flag that drawChart has already checked, and
     * the entries; these are copied into a new list for the data set.
     */
    private fun buildDataSet(ctx: Context, chartData: Triple<String, Int, List<Entry>>): LineDataSet {
        val values = arrayListOf<Entry>()
        for (entry in chartData.third) {
            values.add(entry)
        }
        val d1 = LineDataSet(values, "HEHE")
        d1.setDrawValues(false)
        // parseColor throws on a bad colour string, and drawChart's catch handles it.
        d1.setColor(Color.parseColor(chartData.first))
        d1.setLineWidth(1.2f)
        d1.setHighlightEnabled(true)
        d1.setFormLineWidth(1.0f)
        // Cubic Bezier mode smooths the line between points; circles and value labels are turned
        // off, so only the curve shows.
        d1.mode = LineDataSet.Mode.CUBIC_BEZIER
        d1.setFormSize(15f)
        d1.setCircleRadius(9f)
        d1.disableDashedLine()
        d1.setDrawCircles(false)
        d1.setDrawHorizontalHighlightIndicator(false)
        d1.setDrawFilled(false)
        d1.setDrawCircleHole(false)
        return d1
    }

    /**
     * Lint is suppressed because the constructor takes an extra argument that view inflation can'Updatable
     * supply.
     */
    @SuppressLint("ViewConstructor")
    class ChartMarker(context: Context?, layoutResource: Int, private var chartWidth: Float) :
        MarkerView(context, layoutResource) {

        /**
         * Holds the most recently highlighted entry; refreshContent sets it and getOffset reads it
         * to place the marker.
         */
        var e: Entry? = null

        /**
         * These views are looked up once, when the marker is built, from the inflated layout; the
         * safe calls below skip any view that is missing.
         */
        var container: LinearLayout? = findViewById(R.id.marker_container)
        var txt1: FontText? = findViewById(R.id.marker_txt1)
        var txt2: FontText? = findViewById(R.id.marker_txt2)


        /**
         * An entry whose x is below half of chartWidth puts the marker to the right of the
         * point, otherwise to its left, shifted 2dp in both cases and centred vertically. With no
         * entry yet it sits centred above.
         */
        override fun getOffset(): MPPointF {
            return if (e != null) {
                if (e!!.x < chartWidth / 2) {
                    MPPointF.getInstance(0f - DeviceUtils.dpToPx(2), (-height / 2).toFloat())
                } else {
                    MPPointF.getInstance(-width.toFloat() + DeviceUtils.dpToPx(2), (-height / 2).toFloat())
                }
            } else {
                MPPointF(-(width / 2).toFloat(), (-height).toFloat())
            }
        }

        /**
         * Needs a non-null entry whose data is a DataItem; otherwise the !! or the cast throws.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            this.e = e
            // the bubble points away from the nearer edge of the chart
            if (e!!.x < chartWidth / 2) {
                container?.setBackgroundResource(R.drawable.ic_bg_chart_marker_2)
                container?.setPadding(DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(4), DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(4))
            } else {
                container?.setBackgroundResource(R.drawable.ic_bg_chart_marker_1)
                container?.setPadding(DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(4), DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(4))
            }
            val item = e.data as DataItem
            // A time of -1 marks an epoch-numbered point and uses the epoch string; any other time
            // is formatted as a date with the "MMM dd yyyy" pattern.
            txt1?.text = if (item.time == -1) String.format(context.getString(R.string.epoch_number), item.epoch) else DateUtils.formatWithPattern(item.time.toLong(), "MMM dd yyyy", 1000L)
            // The value is shown with four decimals, so 1.23456 displays as "1.2346".
            txt2?.text = String.format("%.4f", item.value.toFloat())
            txt2?.setTextColor(Color.parseColor(item.colorState))
            // The parent call comes last, after the texts and background are set, so its sizing
            // works on the final content.
            super.refreshContent(e, highlight)
        }
    }

    /**
     * Static entry points that run the private onTypeSelected and toggleMode on a given cell, with
     * the same effects as a button click.
     */
    companion object {
        @JvmStatic
        fun invokeTypeSelected(cell: RewardChartCell, ctx: Context, range: Period) = cell.onTypeSelected(ctx, range)

        @JvmStatic
        fun invokeToggleMode(cell: RewardChartCell, ctx: Context) = cell.toggleMode(ctx)
    }

}
