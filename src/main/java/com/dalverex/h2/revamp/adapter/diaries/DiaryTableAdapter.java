/*
 * Renders diary rows in a table. Each row shows a date, a status label, and either separate before
 * and after cells or one merged cell, depending on which entries the DiaryEntryWrapper holds.
 * getView reuses row views through a holder stored in the view's tag and fills cells through the
 * abstract bindPeriodValue that subclasses supply. It then shows a dot coloured from the resource
 * id found in that cell's tag. Layouts are tagged with their entry and share one click listener,
 * and a position set through setHighlightPosition gets a one-time green fade on its next bind.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.model.DiaryEntryWrapper;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.UserSettingsUtils;
import com.evvezo.android.h2syncapp.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DiaryTableAdapter extends ArrayAdapter<DiaryEntryWrapper> {
	
	/**
	 * Shared by all instances; the pattern gives an abbreviated weekday followed by a two-digit
	 * month and day.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("E MM/dd");
	
	protected Context context;
	private List<DiaryEntryWrapper> records;
	private int layoutResId;
	
	/**
	 * Maps status keys to localized labels. initStatusLabels fills it once in the constructor, and
	 * a key missing from it makes get return null.
	 */
	public Map<String, String> statusLabels = new HashMap<>();
	
	/**
	 * Overwritten on every getView call with the holder of the row being bound, so it refers to
	 * the current row only during that call.
	 */
	DiaryTableAdapter$ViewHolder holder;
	
	/**
	 * Comes from the constructor argument, or from the current user settings when that argument is
	 * null; setCycle replaces it without that fallback.
	 */
	protected UserSettings cycle = null;
	
	protected DecimalFormat decimalFormat = new DecimalFormat();
	
	boolean bottomDividerVisible = true;
	boolean selectionEnabled = false;
	
	/**
	 * -1 means no row is chosen; setHighlightPosition sets both of these fields.
	 */
	private int highlightPosition = -1;
	private boolean highlightPending = false;
	
	public DiaryTableAdapter(Context context, int layoutResId, List<DiaryEntryWrapper> records, UserSettings cycle) {
		super(context, layoutResId, records);
		
		this.context = context;
		this.records = records;
		this.layoutResId = layoutResId;
		
		if(cycle == null) {
			this.cycle = UserSettingsUtils.getCurrentUserSettings();
		} else {
			this.cycle = cycle;
		}
		
		// Runs after the fields are assigned; statusLabels must be filled before any getView call.
		initStatusLabels();
	}
	
	public void setCycle(UserSettings cycle) {
		this.cycle = cycle;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiaryEntryWrapper diaryEntryWrapper = getItem(position);
		
		// A new row is inflated and its holder stored as the view's tag only when no recycled view
		// is offered; a recycled view already carries a holder from this adapter's layout.
		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(layoutResId, null);
			
			holder = new DiaryTableAdapter$ViewHolder(convertView);
			convertView.setTag(holder);
			
		} else {
			
			holder = (DiaryTableAdapter$ViewHolder) convertView.getTag();
		}

		// For readability by alternating rows background color
		if(position % 2 == 0) {
		    convertView.setBackgroundResource(R.color.diary_table_gray);
		} else {
			convertView.setBackgroundResource(R.color.white);
		}
		
		// Both periods present
		if(diaryEntryWrapper.getPeriodBefore() != null && diaryEntryWrapper.getPeriodAfter() != null) {
			
			// Rendering record time column, shifted by the record's UTC offset
			Date recordTime = DateUtils.shiftByOffset(diaryEntryWrapper.getPeriodBefore().getRecordTime(), diaryEntryWrapper.getPeriodBefore().getUtcOffsetMinutes().longValue() * -1L * 60L * 1000L);
			holder.recordTimeValue.setText(DateUtils.format(recordTime, dateFormat));
			// We use the status key to override default status key
			String statusKey = (diaryEntryWrapper.getPeriodBefore().getStatusKey() != null && !diaryEntryWrapper.getPeriodBefore().getStatusKey().isEmpty()) ? diaryEntryWrapper.getPeriodBefore().getStatusKey() : diaryEntryWrapper.getPeriodBefore().getDefaultStatusKey(); 
			holder.statusValue.setText(statusLabels.get(statusKey));
			
			// Rendering period before/after column
			bindPeriodValue(holder.periodBeforeValue, diaryEntryWrapper.getPeriodBefore());
			// bindPeriodValue has to run before bindDot for the same cell, because bindDot reads
			// that cell's tag as a colour resource id.
			bindPeriodValue(holder.periodAfterValue, diaryEntryWrapper.getPeriodAfter());
			
			holder.periodBeforeLayout.setVisibility(View.VISIBLE);
			holder.periodAfterLayout.setVisibility(View.VISIBLE);
			
			// Each branch sets the visibility of every layout and dot, because the row may be
			// recycled from a different branch.
			holder.mergeCellLayout.setVisibility(View.GONE);
			
			// Records existence
			bindDot(holder.periodBeforeDot, diaryEntryWrapper.getPeriodBefore(), holder.periodBeforeValue);
			bindDot(holder.periodAfterDot, diaryEntryWrapper.getPeriodAfter(), holder.periodAfterValue);
			
			holder.mergeCellDot.setVisibility(View.GONE);
			
			// Tag the layouts with their records for the click listener
			holder.periodBeforeLayout.setTag(diaryEntryWrapper.getPeriodBefore());
			holder.periodAfterLayout.setTag(diaryEntryWrapper.getPeriodAfter());
			
		// If there is no period before
		} else if(diaryEntryWrapper.getPeriodBefore() == null && diaryEntryWrapper.getPeriodAfter() != null) {
			
			// The offset is converted to milliseconds and negated before the shift: 480 minutes
			// gives 480 × -1 × 60 × 1000 = -28,800,000 ms.
			Date recordTime = DateUtils.shiftByOffset(diaryEntryWrapper.getPeriodAfter().getRecordTime(), diaryEntryWrapper.getPeriodAfter().getUtcOffsetMinutes().longValue() * -1L * 60L * 1000L);
			holder.recordTimeValue.setText(DateUtils.format(recordTime, dateFormat));
			
			// An empty status key counts as absent, so the default key is looked up instead.
			String statusKey = (diaryEntryWrapper.getPeriodAfter().getStatusKey() != null && !diaryEntryWrapper.getPeriodAfter().getStatusKey().isEmpty()) ? diaryEntryWrapper.getPeriodAfter().getStatusKey() : diaryEntryWrapper.getPeriodAfter().getDefaultStatusKey(); 
			holder.statusValue.setText(statusLabels.get(statusKey));
			
			// Rendering period before/after column
			bindPeriodValue(holder.periodBeforeValue, diaryEntryWrapper.getPeriodBefore());
			bindPeriodValue(holder.periodAfterValue, diaryEntryWrapper.getPeriodAfter());
			
			holder.periodBeforeLayout.setVisibility(View.VISIBLE);
			holder.periodAfterLayout.setVisibility(View.VISIBLE);
			
			holder.mergeCellLayout.setVisibility(View.GONE);
			
			// Records existence
			bindDot(holder.periodAfterDot, diaryEntryWrapper.getPeriodAfter(), holder.periodAfterValue);
			
			holder.periodBeforeDot.setVisibility(View.GONE);
			holder.mergeCellDot.setVisibility(View.GONE);
			
			// Tag the layouts with their records for the click listener
			holder.periodBeforeLayout.setTag(null);
			holder.periodAfterLayout.setTag(diaryEntryWrapper.getPeriodAfter());
		
		// If there is no period after
		} else if(diaryEntryWrapper.getPeriodBefore() != null && diaryEntryWrapper.getPeriodAfter() == null) {
			
			// Rendering record time column, shifted by the record's UTC offset
			Date recordTime = DateUtils.shiftByOffset(diaryEntryWrapper.getPeriodBefore().getRecordTime(), diaryEntryWrapper.getPeriodBefore().getUtcOffsetMinutes().longValue() * -1L * 60L * 1000L);
			holder.recordTimeValue.setText(DateUtils.format(recordTime, dateFormat));
			// We use the status key to override default status key
			String statusKey = (diaryEntryWrapper.getPeriodBefore().getStatusKey() != null && !diaryEntryWrapper.getPeriodBefore().getStatusKey().isEmpty()) ? diaryEntryWrapper.getPeriodBefore().getStatusKey() : diaryEntryWrapper.getPeriodBefore().getDefaultStatusKey(); 
			holder.statusValue.setText(statusLabels.get(statusKey));
			
			// Rendering period before/after column
			bindPeriodValue(holder.periodBeforeValue, diaryEntryWrapper.getPeriodBefore());
			bindPeriodValue(holder.periodAfterValue, diaryEntryWrapper.getPeriodAfter());
			
			holder.periodBeforeLayout.setVisibility(View.VISIBLE);
			holder.periodAfterLayout.setVisibility(View.VISIBLE);
			
			holder.mergeCellLayout.setVisibility(View.GONE);
			
			// Records existence
			bindDot(holder.periodBeforeDot, diaryEntryWrapper.getPeriodBefore(), holder.periodBeforeValue);
			
			holder.periodAfterDot.setVisibility(View.GONE);
			holder.mergeCellDot.setVisibility(View.GONE);
			
			// Tag the layouts with their records for the click listener
			holder.periodBeforeLayout.setTag(diaryEntryWrapper.getPeriodBefore());
			holder.periodAfterLayout.setTag(null);
		
		// Neither period present: render the merged entry
		} else {
			// Reached only when both periods are null; the merged entry must then be non-null,
			// since it is dereferenced right away.
			DiaryEntry report = diaryEntryWrapper.getMergedEntry();
			// Rendering record time column, shifted by the record's UTC offset
			Date recordTime = DateUtils.shiftByOffset(report.getRecordTime(), report.getUtcOffsetMinutes().longValue() * -1L * 60L * 1000L);
			holder.recordTimeValue.setText(DateUtils.format(recordTime, dateFormat));
			// We use the status key to override default status key
			String statusKey = (report.getStatusKey() != null && !report.getStatusKey().isEmpty()) ? report.getStatusKey() : report.getDefaultStatusKey(); 
			holder.statusValue.setText(statusLabels.get(statusKey));
			
			// Rendering merge cell column
			bindPeriodValue(holder.mergeCell, report);
			
			holder.periodBeforeLayout.setVisibility(View.GONE);
			holder.periodAfterLayout.setVisibility(View.GONE);
			
			holder.mergeCellLayout.setVisibility(View.VISIBLE);
			
			// Records existence
			bindDot(holder.mergeCellDot, report, holder.mergeCell);
			
			holder.periodBeforeDot.setVisibility(View.GONE);
			holder.periodAfterDot.setVisibility(View.GONE);
			
			// Tag the layout with its record for the click listener
			holder.mergeCellLayout.setTag(report);
		}
		
		// Listeners are reattached on every bind, and all three layouts share the one
		// RecordClickListener created for this adapter.
		holder.mergeCellLayout.setOnClickListener(clickListener);
		holder.periodBeforeLayout.setOnClickListener(clickListener);
		holder.periodAfterLayout.setOnClickListener(clickListener);
		
		// Only the last row can show the divider, and only while bottomDividerVisible is true;
		// with 5 rows, that is position 4.
		if(bottomDividerVisible && position == getCount() - 1) {
			holder.bottomGrayDivider.setVisibility(View.VISIBLE);
		} else {
			holder.bottomGrayDivider.setVisibility(View.GONE);
		}
		
		// While a highlight is pending, every other row bound gets a transparent mask, so recycled
		// rows lose any earlier green.
		if(highlightPending && highlightPosition != -1) {
		
			if(position == highlightPosition) {
				holder.diaryTableLayoutMask.setBackgroundColor(context.getResources().getColor(R.color.h2_green));
				
				// The mask fades from 90% opacity to fully transparent over 1000 ms after a 200 ms
				// delay, and fillAfter keeps it at that end state.
				Animation anim = new AlphaAnimation(0.9f, 0.0f);
				anim.setDuration(1000);
				anim.setStartOffset(200);
				anim.setFillAfter(true);
				
				holder.diaryTableLayoutMask.startAnimation(anim);
				
				// Cleared here so the effect plays only on the first bind of the chosen position.
				highlightPending = false;

			} else {
				holder.diaryTableLayoutMask.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		} else {
			// No highlight pending: keep the mask clear
			holder.diaryTableLayoutMask.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}
		
		return convertView;
	}
	
	/**
	 * Called for the before, after or merged cell, always before bindDot reads that cell's tag.
	 */
	abstract void bindPeriodValue(TextView value, DiaryEntry report);
	
	/**
	 * Only arms the highlight; nothing changes until getView next binds that position.
	 */
	public void setHighlightPosition(int position) {
		highlightPosition = position;
		highlightPending = true;
	}
	
	/**
	 * Shows the dot only when the entry has data. Its colour is the Integer resource id stored in
	 * the value cell's tag, or transparent when that tag is null; any other tag type fails the
	 * cast.
	 */
	private void bindDot(ImageView dot, DiaryEntry report, TextView value) {
		int bgId = R.color.transparent;
		
		// Checking record existence
    	if(hasRecordData(report)) {
    		if(value.getTag() != null) {
    			bgId = (Integer) value.getTag();	
    		}
    		
    		dot.setBackgroundResource(bgId);
    		dot.setVisibility(View.VISIBLE);
    	} else {
    		dot.setVisibility(View.GONE);
    	}
	}
	
	/**
	 * Returns true as soon as any one field holds data. Absence means 0 for eventType and weight,
	 * null or empty for text and lists, and -1 for the numeric readings. Glucose counts only when
	 * both before and after differ from -1, so before 5.6 with after -1 makes that clause false.
	 * The numeric getters are unboxed without null checks, so they must return non-null values.
	 */
	public boolean hasRecordData(DiaryEntry report) {
		
		return report.eventType.intValue() != 0 || 
				report.tags != null ||
				report.photoPath != null || 
				report.symptom != null || 
				(report.weight != null && report.weight.floatValue() != 0) || 
				(report.getNote() != null && !report.getNote().isEmpty()) || 
				(report.getDescription() != null && !report.getDescription().isEmpty()) || 
				(report.getExercise() != null && !report.getExercise().isEmpty()) || 
				(report.getMedication() != null && !report.getMedication().isEmpty()) ||
				(report.getInsulinItems() != null && report.getInsulinItems().size() != 0 ) ||
				(report.getGlucoseBefore().floatValue() != -1.0f && report.getGlucoseAfter().floatValue() != -1.0f) || 
				(report.getHeartRate().intValue() != -1) || 
				(report.getTemperature().floatValue() != -1.0f) ||
				(report.getBloodPressure().floatValue() != -1.0f);
		
	}
	
	public void setBottomDividerVisible(boolean visible) {
		bottomDividerVisible = visible;
	}
	
	public void setSelectionEnabled(boolean enabled) {
		selectionEnabled = enabled;
	}
	
	/**
	 * Created once per adapter, during field initialization before the constructor body runs, and
	 * given this adapter.
	 */
	private View.OnClickListener clickListener = new RecordClickListener(this);
	
	private void initStatusLabels() {
		statusLabels.put("breakfast", H2Application.getInstance().getString(R.string.state_breakfast));
		statusLabels.put("lunch", H2Application.getInstance().getString(R.string.state_lunch));
		statusLabels.put("dinner", H2Application.getInstance().getString(R.string.state_dinner));
		statusLabels.put("snacks", H2Application.getInstance().getString(R.string.state_snacks));
		
		statusLabels.put("wakeup", H2Application.getInstance().getString(R.string.state_wake_up));
		statusLabels.put("bedtime", H2Application.getInstance().getString(R.string.state_bedtime));
		statusLabels.put("midnight", H2Application.getInstance().getString(R.string.state_small_hours));
		
		// Both exercise keys map to the same label, so rows before and after exercise show
		// identical status text.
		statusLabels.put("before_exercise", H2Application.getInstance().getString(R.string.state_exercise));
		statusLabels.put("after_exercise", H2Application.getInstance().getString(R.string.state_exercise));
		
		statusLabels.put("other", H2Application.getInstance().getString(R.string.state_other));
	}
}
