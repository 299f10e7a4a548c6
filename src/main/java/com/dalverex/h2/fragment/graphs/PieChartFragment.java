/*
 * Shows a pie chart of a ChartSummary's readings, with a no-data notice when every reading list is
 * empty. The model travels through the fragment arguments from newInstance to onCreate.
 * onCreateView caches the chart container and the notice views. onResume calls refreshChart, which
 * fills in or hides the notice and then rebuilds the chart. Any of the view fields may be null, so
 * refreshChart checks each one before using it.
 */
package com.dalverex.h2.fragment.graphs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverex.h2.chart.PieChartBuilder;
import com.dalverex.h2.fragment.graphs.data.ChartSummary;
import com.evvezo.android.h2syncapp.R;

import org.achartengine.GraphicalView;

@SuppressLint("ValidFragment")
public class PieChartFragment extends Fragment {

    private View rootView;
    LinearLayout chartLayout;


    private PieChartBuilder chartBuilder = null;
    private ChartSummary model;

    //message
    private TextView noDataMessage;
    private RelativeLayout noDataLayout;

    public static PieChartFragment newInstance(ChartSummary model) {
        PieChartFragment fragment = new PieChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        model = (ChartSummary) args.getSerializable("model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(toString(), "onCreateView");
        // With no container there is no view, so the cached view fields stay null and refreshChart
        // skips them.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        chartLayout = (LinearLayout) rootView.findViewById(R.id.pie_chart_view);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.piechart_no_data_notice);
        noDataMessage = (TextView) rootView.findViewById(R.id.piechart_no_data_message);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroyView() {
        Log.i(toString(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(toString(), "onSaveInstanceState");
    }

    @Override
    public void onResume() {
        Log.i(toString(), "onResume");
        super.onResume();
        refreshChart();
    }

    /**
     * This is public so the chart can be redrawn on demand, and it makes a fresh PieChartBuilder
     * on each call.
     */
    public void refreshChart() {
        // Counts entries across the six high, normal and low lists. For example, sizes 2, 0, 3, 0,
        // 1 and 0 give 6, so the notice is hidden.
        int diaryCount = model.highList().size() + model.highOtherList().size() + model.normalList().size() + model.normalOtherList().size() + model.lowList().size() + model.lowOtherList().size();

        if (diaryCount <= 0) {
            String language = getString(R.string.language);

            String beforeText;
            // Picks the meal qualifier. mealType 1 gives a leading space plus the before-meal
            // string; 0, and any value not listed, give an empty qualifier.
            switch (model.mealType) {
                case 0:
                    beforeText = "";
                    break;
                case 1:
                    beforeText = " " + getString(R.string.notice_before_meal);
                    break;
                case 2:
                    beforeText = " " + getString(R.string.notice_after_meal);
                    break;
                case 3:
                    beforeText = " " + getString(R.string.notice_bedtime);
                    break;
                default:
                    beforeText = "";
                    break;
            }

            String daysText;
            // The same format string gets its two arguments in a different order when the language
            // resource is "zh". In that case the day count comes first and the qualifier is
            // trimmed of its leading space.
            daysText = ("zh".equals(language)) ? getString(R.string.piechart_no_data_message, "" + model.periodDays, beforeText.trim()) : getString(R.string.piechart_no_data_message, beforeText, "" + model.periodDays);

            if (noDataMessage != null) {
                noDataMessage.setText( daysText );
            }
        } else {
            // Only this branch changes the notice's visibility; the empty-data branch sets the
            // message text and leaves visibility as the layout has it.
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.GONE);
            }
        }

        // The chart is built even when there is no data, so the container is refreshed on every
        // call.
        chartBuilder = new PieChartBuilder(model);
        if (chartLayout != null) {
            Log.i(toString(), "drawChart: layout is not null");
            GraphicalView view = chartBuilder.createView();
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            chartLayout.removeAllViews();
            chartLayout.addView(view, layoutParam);
        } else {
            Log.i(toString(), "drawChart: layout is null");
        }
    }
}
