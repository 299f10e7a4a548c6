/*
 * Shows a card with a line chart of monthly blood glucose values, coloring each point by whether
 * it falls below, inside or above a range tied to the glucose unit. setData walks the monthly list
 * from its end and keeps up to four non-zero months with their month names. It stores the unit's
 * thresholds for RangeLineDataSet to read when drawing circles, then rebuilds the chart data and
 * the left-axis bounds. Construction styles the chart and calls setData with all zeros, which
 * shows a gray placeholder curve with the no-data text. A gesture listener records the pointer
 * tool type of drag gestures once a screen name has been set.
 */
package com.h2.view.peer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalverex.h2.H2Application;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.evvezo.android.h2syncapp.R;

import app.ui.spinner.ChartGestureListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import format.number.NumberFormatter;

import app.binding.PeerBgTrendChartBinding;

import app.files3.DensityUtils;

import app.ui.util.CollectionUtils;

import app.chart.axis.ScaleCalculator;

/**
 * Custom view for BG trend chart card.
 */
public class BGTrendChartCardView extends CardView {

	/**
	 * Each unit carries its high and low thresholds; for example MGDL marks a point above 154
	 * orange and below 80 purple.
	 */
	public enum GlucoseUnit {
		MMOL(8.5, 4.5),
		MGDL(154, 80);

		GlucoseUnit(double high, double low) {
			this.high = high;
			this.low = low;
		}

		double high;
		double low;

		public double getHigh() {
			return this.high;
		}
		public double getLow() {
			return this.low;
		}

		/**
		 * Null or empty names, and 'mg/dL' or 'mgdL' in any letter case, give MGDL; every other
		 * string, such as 'mmol/L', gives MMOL.
		 */
		public static GlucoseUnit parse(String name) {
			if (TextUtils.isEmpty(name)) {
				return MGDL;
			}

			if (name.equalsIgnoreCase("mg/dL") || name.equalsIgnoreCase("mgdL")) {
				return MGDL;
			}

			return MMOL;
		}
	}

	/**
	 * Maps an x value to a month name by truncating it to an index; indices outside the list give
	 * an empty label, so the placeholder chart, built with no labels, shows no month names.
	 */
	private static class MonthLabelFormatter extends ValueFormatter {

		List<String> labels;

		MonthLabelFormatter(List<String> labels) {
			this.labels = labels;
		}

		@Override
		public String getFormattedValue(float value) {
			int index = (int)value;
			if (index < 0 || index >= labels.size()) {
				return "";
			}
			return labels.get(index);
		}
	}

	private class RangeLineDataSet extends LineDataSet {
		private final List<Entry> entries;

		RangeLineDataSet(List<Entry> entries, String label) {
			super(entries, label);
			this.entries = entries;
		}

		@Override
		public int getCircleColor(int index) {
			Resources resources = H2Application.requireInstance().getResources();
			double value = this.entries.get(index).getY();
			if (value < getLowThreshold()) {
				return ResourcesCompat.getColor(resources, R.color.warning_purple, null);
			}
			else if (value > getHighThreshold()) {
				return ResourcesCompat.getColor(resources, R.color.warning_orange, null);
			}

			return ResourcesCompat.getColor(resources, R.color.primary_green, null);
		}

		@Override
		public float getCircleSize() {
			return DensityUtils.dpToPx(4.5f);
		}
	}

	private static class UnitValueFormatter extends ValueFormatter {

		GlucoseUnit unit;

		UnitValueFormatter(GlucoseUnit unit) {
			this.unit = unit;
		}

		/**
		 * MMOL values show one decimal place; other units drop the fraction, so 123.9 shows as
		 * 123.
		 */
		@Override
		public String getFormattedValue(float value) {
			if (unit == GlucoseUnit.MMOL) {
				return NumberFormatter.formatFloat(value, 1);
			}
			return "" + (int)value;
		}
	}

	/**
	 * Placeholder curve drawn when there is no data; setData hides its circles and value labels.
	 */
	private static final Entry[] DEFAULT_ENTRIES = new Entry[] {
			new Entry(0.0f, 70.0f),
			new Entry(1.0f, 180.0f),
			new Entry(2.0f, 90.0f),
			new Entry(3.0f, 10.0f),
			new Entry(4.0f, 110.0f),
			new Entry(5.0f, 220.0f),
			new Entry(6.0f, 230.0f),
			new Entry(7.0f, 140.0f),
			new Entry(8.0f, 220.0f),
			new Entry(9.0f, 20.0f),
			new Entry(10.0f, 150.0f),
			new Entry(11.0f, 175.0f)
	};

	private List<String> monthLabels;

	private PeerBgTrendChartBinding binding;

	private double highThreshold;
	private double lowThreshold;

	/**
	 * Gesture tracking runs only once a screen name is set; a toolType of -1 means no tool type is
	 * recorded.
	 */
	private String screenName = null;
	private int toolType = -1;

	public BGTrendChartCardView(Context context) {
		super(context);
		setupChart(context);
	}

	public BGTrendChartCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setupChart(context);
	}

	public BGTrendChartCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupChart(context);
	}

	private double getHighThreshold() {
		return highThreshold;
	}

	private double getLowThreshold() {
		return lowThreshold;
	}

	@SuppressLint("WrongConstant")
	private void setupChart(Context context) {
		binding = PeerBgTrendChartBinding.inflate(LayoutInflater.from(context), this, true);
		// Copied into an ArrayList; setData accepts only lists of exactly this length.
		monthLabels = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.months_array)));

		binding.lineChart.getDescription().setEnabled(false);
		binding.lineChart.setDrawBorders(false);
		binding.lineChart.setDrawGridBackground(false);
		binding.lineChart.setExtraBottomOffset(20.0f);
		binding.lineChart.setNoDataText("");

		// Config touch
		binding.lineChart.setDragEnabled(true);
		binding.lineChart.setScaleXEnabled(false);
		binding.lineChart.setScaleYEnabled(false);
		binding.lineChart.setPinchZoom(false);
		binding.lineChart.setDoubleTapToZoomEnabled(false);
		binding.lineChart.setHighlightPerTapEnabled(false);
		binding.lineChart.setHighlightPerDragEnabled(false);

		Legend mLegend = binding.lineChart.getLegend();
		mLegend.setEnabled(false);

		XAxis xAxis = binding.lineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		// Half a unit of space at each end keeps the first and last points off the chart edges.
		xAxis.setSpaceMin(0.5f);
		xAxis.setSpaceMax(0.5f);
		xAxis.setCenterAxisLabels(false);
		xAxis.setGranularityEnabled(true);
		xAxis.setTextSize(13.0f);
		xAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_500));

		YAxis leftAxis = binding.lineChart.getAxisLeft();
		leftAxis.setDrawLabels(true);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setDrawGridLines(true);
		leftAxis.setLabelCount(3);
		leftAxis.setEnabled(true);
		leftAxis.setTextSize(11.0f);
		leftAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_300));
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceBottom(0.0f);
		leftAxis.setStartAtZero(false);
		// Axis labels always show one decimal place, whatever the glucose unit.
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return NumberFormatter.formatFloat(value, 1);
			}
		});

		YAxis rightAxis = binding.lineChart.getAxisRight();
		rightAxis.setEnabled(false);

		binding.lineChart.setOnChartGestureListener(new ChartGestureListener() {
			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {
				ChartGestureListener.super.onChartTranslate(me, dX, dY);

				if (TextUtils.isEmpty(getScreenName())) {
					return;
				}

				try {
					// Tool type 0 is MotionEvent.TOOL_TYPE_UNKNOWN, so an unknown tool is not
					// recorded while nothing is stored.
					if (getToolType() == -1 && me.getToolType(0) == 0) {
						return;
					}

					// The first known tool type is stored; a later drag with a different tool type
					// clears it back to -1.
					if (getToolType() < 0) {
						setToolType(me.getToolType(0));
					} else {
						if (getToolType() != me.getToolType(0)) {
							setToolType(-1);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Twelve zeros count as no data, so the first call shows the placeholder; this takes
		// effect only when months_array has twelve items, because setData ignores lists of any
		// other length.
		setData(GlucoseUnit.MGDL, Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f));
	}

	private void refreshChart() {
		binding.lineChart.invalidate();
	}

	/**
	 * Posts the redraw to the main looper so callers on any thread reach the chart on the UI
	 * thread; only the inner chart is invalidated.
	 */
	@Override
	public void invalidate() {
		new Handler(Looper.getMainLooper()).post(this::refreshChart);
	}

	/**
	 * @param chartEntries data, start from last month to current month
	 */
	public void setData(@NonNull GlucoseUnit glucoseUnit, List<Float> chartEntries) {
		// Lists whose length differs from the month names are ignored and the chart is left
		// unchanged.
		if (CollectionUtils.size(chartEntries) != monthLabels.size()) {
			return;
		}

		// The last item belongs to the current month and each earlier item to the month before;
		// thisMonth steps back once per item, wrapping to the last name, whether or not the item
		// is kept.
		int thisMonth = Calendar.getInstance().get(Calendar.MONTH);
		List<String> labels = new ArrayList<>();
		List<Entry> entries = new ArrayList<>();
		float index = 0.0f;
		int show = 3;
		float min = 0;
		float max = 0;
		// Walks backward and keeps at most four non-zero values while show runs from 3 down to 0;
		// zeros count as missing months. Example: if only the last two items are non-zero and the
		// current month index is 5, labels become month names 4 and 5 and two entries are kept.
		for (int i = chartEntries.size() - 1; i >= 0 && show >= 0; i--) {
			float item = chartEntries.get(i);
			if (item != 0f) {
				if (min == 0.0f) {
					min = item;
				}

				if (max == 0.0f) {
					max = item;
				}

				labels.add(0, monthLabels.get(thisMonth));
				entries.add(0, new Entry(show, item));
				min = Math.min(item, min);
				max = Math.max(item, max);

				show--;
			}

			thisMonth -= 1;
			if (thisMonth < 0) {
				thisMonth = monthLabels.size() - 1;
			}
		}

		// Entries were inserted at the front, so renumbering them 0, 1, 2 in order aligns each x
		// with its label index.
		for (Entry currentEntry : entries) {
			currentEntry.setX(index);
			index += 1.0f;
		}

		boolean hasData = entries.size() > 0;
		// With no data, a chart that already holds data keeps it, so only a chart with nothing yet
		// gets the placeholder.
		if (binding.lineChart.getData() != null && !hasData) {
			return;
		}

		// Stored before the data set is built, because RangeLineDataSet reads them when coloring
		// circles.
		highThreshold = glucoseUnit.getHigh();
		lowThreshold = glucoseUnit.getLow();

		binding.noDataTextView.setVisibility(hasData ? View.GONE : View.VISIBLE);

		LineDataSet dataSet = new RangeLineDataSet(!hasData ? Arrays.asList(DEFAULT_ENTRIES) : entries, "");
		dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		dataSet.setColor(Color.LTGRAY);
		dataSet.setDrawValues(hasData);
		dataSet.setValueTextSize(14.0f);
		dataSet.setLineWidth(1.5f);
		dataSet.setDrawCircleHole(false);
		dataSet.setDrawCircles(hasData);
		dataSet.setValueFormatter(new UnitValueFormatter(glucoseUnit));

		binding.lineChart.getXAxis().setValueFormatter(new MonthLabelFormatter(labels));

		LineData lineData = new LineData(dataSet);
		binding.lineChart.setData(lineData);

		// Bounds come from ScaleCalculator with the data's min, max and the left axis's label
		// count of 3; the placeholder leaves the axis bounds as they were.
		if (hasData) {
			float[] yAxisBound = ScaleCalculator.Companion.calculateRange(
					lineData.getYMin(), lineData.getYMax(), binding.lineChart.getAxisLeft().getLabelCount());
			binding.lineChart.getAxisLeft().setAxisMinimum(yAxisBound[0]);
			binding.lineChart.getAxisLeft().setAxisMaximum(yAxisBound[1]);
		}

		binding.lineChart.notifyDataSetChanged();

		// Goes through the overridden invalidate, so the redraw is posted to the main thread.
		invalidate();
	}

	public void setScreenName(@NonNull String screenName) {
		this.screenName = screenName;
	}

	private int getToolType() {
		return toolType;
	}

	private void setToolType(int toolType) {
		this.toolType = toolType;
	}

	private String getScreenName() {
		return screenName;
	}
}
