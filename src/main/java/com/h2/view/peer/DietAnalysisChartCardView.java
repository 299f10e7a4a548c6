/*
 * Shows a card with a four-bar chart of average intake per meal (breakfast, lunch, dinner and
 * snack) for either carbohydrates or calories. Tapping the title or the switch icon flips the
 * selected nutrient, updates the title and redraws. refreshChart picks the stored Average for that
 * nutrient; when it is null it draws fixed sample averages in the shadow color, with values hidden
 * and the no-data text shown. setAverages stores both averages and redraws, and one
 * BlankZeroFormatter labels both the bar values and the left axis.
 */
package com.h2.view.peer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.h2.peer.data.model.Average;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;

import app.binding.ViewPeerDietAnalysisChartBinding;

import format.number.NumberFormatter;

public class DietAnalysisChartCardView extends CardView {

	public static enum NutrientType {
		Calories,
		Carbohydrates
	}

	/**
	 * Turns an x value into a label by truncating it to an index; out-of-range values give an
	 * empty label.
	 */
	private static class ListLabelFormatter extends ValueFormatter {

		private final ArrayList<String> labels;

		ListLabelFormatter(ArrayList<String> labels) {
			super();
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

	/**
	 * Zero becomes an empty label, so the axis's zero tick and zero-height bars show no number;
	 * other values are formatted with no decimal places.
	 */
	private static class BlankZeroFormatter extends ValueFormatter {

		@Override
		public String getFormattedValue(float value) {
			if (value == 0) {
				return "";
			}
			return NumberFormatter.formatFloat(value, 0);
		}
	}

	private ViewPeerDietAnalysisChartBinding binding;
	private final BlankZeroFormatter valueFormatter = new BlankZeroFormatter();

	private Average carbsAverage = null;
	private Average caloriesAverage = null;
	/**
	 * Carbohydrates is shown first; toggleNutrient flips between the two values.
	 */
	private NutrientType selectedNutrient = NutrientType.Carbohydrates;

	private String screenName = null;

	public DietAnalysisChartCardView(Context context) {
		super(context);
		setupChart(context);
	}

	public DietAnalysisChartCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupChart(context);
	}

	public DietAnalysisChartCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupChart(context);
	}

	/**
	 * Sample values shown while no real average is set; refreshChart draws them gray with value
	 * labels hidden.
	 */
	private Average averageFor(NutrientType nutrientType) {
		if (nutrientType == NutrientType.Calories) {
			return new Average(400, 700, 600, 200);
		}
		return new Average(50, 70, 60, 50);
	}

	private void setupChart(Context context) {
		binding = ViewPeerDietAnalysisChartBinding.inflate(LayoutInflater.from(context), this, true);

		// Sets the title before any data exists so the card matches the initial Carbohydrates
		// selection.
		updateTitle();
		binding.textviewSwitchTitle.setOnClickListener(this::onCarbsClick);
		// Both handlers run the same toggle, so either control switches in both directions.
		binding.imgSwitchIcon.setOnClickListener(this::onCaloriesClick);

		binding.barChartDietAnalysis.setDrawValueAboveBar(true);
		binding.barChartDietAnalysis.getDescription().setEnabled(false);
		binding.barChartDietAnalysis.setPinchZoom(false);
		binding.barChartDietAnalysis.setDrawGridBackground(false);
		binding.barChartDietAnalysis.setDragEnabled(false);
		binding.barChartDietAnalysis.setScaleEnabled(false);
		binding.barChartDietAnalysis.setClickable(false);
		binding.barChartDietAnalysis.setDoubleTapToZoomEnabled(false);
		binding.barChartDietAnalysis.setGridBackgroundColor(ContextCompat.getColor(context, R.color.shadow));
		binding.barChartDietAnalysis.setBorderColor(ContextCompat.getColor(context, R.color.shadow));
		binding.barChartDietAnalysis.setHighlightPerTapEnabled(false);
		binding.barChartDietAnalysis.setExtraBottomOffset(40.0f);

		Legend mLegend = binding.barChartDietAnalysis.getLegend();
		mLegend.setEnabled(false);

		XAxis xAxis = binding.barChartDietAnalysis.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawLabels(true);
		xAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_500));
		xAxis.setTextSize(13.0f);
		xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.shadow));
		xAxis.setAxisLineWidth(0.5f);
		xAxis.setGranularityEnabled(true);

		YAxis leftAxis = binding.barChartDietAnalysis.getAxisLeft();
		leftAxis.setLabelCount(4);
		leftAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_500));
		leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.shadow));
		leftAxis.setGridColor(ContextCompat.getColor(context, R.color.shadow));
		leftAxis.setValueFormatter(valueFormatter);
		leftAxis.setGridLineWidth(0.5f);

		YAxis rightAxis = binding.barChartDietAnalysis.getAxisRight();
		rightAxis.setEnabled(false);

		// Both averages are still null here, so the first draw shows the sample bars with the
		// no-data text.
		refreshChart();
	}

	private void onCarbsClick(View view) {
		toggleNutrient();
	}

	private void onCaloriesClick(View view) {
		toggleNutrient();
	}

	private void toggleNutrient() {
		// Carbohydrates becomes Calories, and any other value becomes Carbohydrates.
		selectedNutrient = selectedNutrient == NutrientType.Carbohydrates ?
				NutrientType.Calories : NutrientType.Carbohydrates;
		updateTitle();
		refreshChart();
	}

	private void refreshChart() {
		boolean useDefaultAverage = false;
		// Example: with carbsAverage null and Carbohydrates selected, the sample values are drawn
		// gray with the no-data text visible and no value labels.
		Average average = selectedNutrient == NutrientType.Carbohydrates ? carbsAverage : caloriesAverage;
		if (average == null) {
			average = averageFor(selectedNutrient);
			useDefaultAverage = true;
		}

		ArrayList<String> labels = new ArrayList<>();
		ArrayList<BarEntry> entries = new ArrayList<>();

		Context context = getContext();

		// Labels and entries are added in matching order, so each bar's x index from 0 to 3 finds
		// its meal name in ListLabelFormatter.
		labels.add(context.getString(R.string.breakfast));
		entries.add(new BarEntry(0, average.getBreakfast()));

		labels.add(context.getString(R.string.lunch));
		entries.add(new BarEntry(1, average.getLunch()));

		labels.add(context.getString(R.string.dinner));
		entries.add(new BarEntry(2, average.getDinner()));

		labels.add(context.getString(R.string.snack));
		entries.add(new BarEntry(3, average.getSnacks()));

		BarDataSet set = new BarDataSet(entries, "DataSet");

		binding.barChartDietAnalysis.getXAxis().setValueFormatter(new ListLabelFormatter(labels));
		binding.textviewNoData.setVisibility(useDefaultAverage ? View.VISIBLE : View.GONE);
		set.setColor(useDefaultAverage ?
				ContextCompat.getColor(context, R.color.shadow) :
				ContextCompat.getColor(context, R.color.primary_green));

		BarData barData = new BarData(set);
		// Bar width is in x-axis units, so 0.2 leaves wide gaps between the four bars spaced one
		// unit apart.
		barData.setBarWidth(0.2f);
		barData.setDrawValues(!useDefaultAverage);
		barData.setValueTypeface(Typeface.DEFAULT_BOLD);
		barData.setValueTextColor(ContextCompat.getColor(getContext(), R.color.primary_green));
		barData.setValueFormatter(valueFormatter);
		barData.setValueTextSize(14.0f);

		// notifyDataSetChanged recomputes the chart's ranges for the new data before invalidate
		// redraws it.
		binding.barChartDietAnalysis.setData(barData);
		binding.barChartDietAnalysis.notifyDataSetChanged();
		binding.barChartDietAnalysis.invalidate();
	}

	private void updateTitle() {
		if (selectedNutrient == NutrientType.Carbohydrates) {
			binding.textviewSwitchTitle.setText(getContext().getString(R.string.average_carbohydrates));
		} else {
			binding.textviewSwitchTitle.setText(getContext().getString(R.string.average_calories));
		}
	}

	public void setAverages(Average carbs, Average calories) {
		// Either argument may be null; that nutrient then falls back to the sample values when it
		// is selected.
		this.caloriesAverage = calories;
		this.carbsAverage = carbs;
		refreshChart();
	}

	public void setScreenName(@NonNull String screenName) {
		this.screenName = screenName;
	}
}
