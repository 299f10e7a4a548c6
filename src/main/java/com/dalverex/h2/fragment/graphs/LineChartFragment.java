/*
 * Shows a line chart for one serialized ChartSummary. newInstance stores the model in the fragment
 * arguments, and onCreate reads it back. onCreateView inflates the layout, and every onResume
 * rebuilds the chart view through LineChartBuilder and swaps it into the container.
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

import com.dalverex.h2.chart.LineChartBuilder;
import com.dalverex.h2.fragment.graphs.data.ChartSummary;
import com.evvezo.android.h2syncapp.R;

import org.achartengine.GraphicalView;

@SuppressLint("ValidFragment")
public class LineChartFragment extends Fragment {

	private View rootView;
    private ChartSummary model;
    
    public static LineChartFragment newInstance(ChartSummary model){
        LineChartFragment fragment = new LineChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This expects the arguments set by newInstance; if the fragment is created any other way,
        // args is null and the next line fails.
        Bundle args = getArguments();
        model = (ChartSummary)args.getSerializable("model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.i(toString(), "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_line_chart, container, false);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
    	Log.i(toString(), "onResume");
        super.onResume();
        
        // The chart is drawn on every resume, so it is rebuilt each time the fragment comes back
        // to the foreground.
        drawChart();
    }
    
    private void drawChart() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.line_chart_view);

        if (layout != null) {
        	GraphicalView view = new LineChartBuilder(getActivity(), model).createView();
        	Log.i("h2linechart ", view.toString());
	        // Clearing the container first keeps only one chart in it; otherwise each resume would
	        // stack another chart view.
	        layout.removeAllViews();
        	layout.addView(view);
        }
    }


	
}
