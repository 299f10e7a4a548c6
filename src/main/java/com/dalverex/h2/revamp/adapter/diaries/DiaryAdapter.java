/*
 * Builds the rows and sticky date headers of a diary list, one row per DiaryEntry. getView reuses
 * an inflated row through its ViewHolder and stores that holder in the shared viewHolder field.
 * The bind and add helpers then fill the row through that field: the glucose badge, the local time
 * and period, dose chips in the header strip, and up to twelve icons for photos, notes, vitals,
 * medication, moods, exercise and food. getHeaderView and getHeaderId format each entry's local
 * date with the same shared UTC formatter, so rows that print the same date share one header.
 * setHighlightPosition arms a one-time fade on a single row.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.UserSettingsUtils;
import com.dalverex.h2.util.glucose.range.RangeCalculator;
import com.dalverex.h2.util.glucose.range.RangeResult;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryMood;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.ExerciseItem;
import com.dalverex.h2.model.FoodItem;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.medication.CustomMedicine;
import com.dalverex.h2.revamp.medication.InsulinItem;
import com.dalverex.h2.revamp.medication.MedicineItem;
import com.dalverex.h2.revamp.fragment.diaries.ListBloodGlucoseFragment;
import com.google.common.base.Predicate;
import com.h2.custom.exercise.CustomExercise;
import com.h2.custom.food.CustomFood;
import com.h2.image.ImageUtils;
import com.evvezo.android.h2syncapp.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DiaryAdapter extends ArrayAdapter<DiaryEntry> implements StickyListHeadersAdapter {

    /**
     * Both formatters are static, so every adapter instance shares them and the UTC zone set
     * below; dateFormat takes its pattern from AppUtils once, when the class loads.
     */
    protected static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    protected static DateFormat dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(false));

    // to prevent timezone effects
    static {
        // With the zone fixed to UTC, formatting prints a Date's UTC fields unchanged, so only the
        // offset shift applied in getView and the header methods decides which wall-clock time and
        // date appear.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * The same list is handed to ArrayAdapter; the header methods read entries from it by
     * position.
     */
    protected List<DiaryEntry> items;
    protected Context context;
    protected LinearLayout placeholderLayout;
    /**
     * Holder of the row that getView is binding right now. bindGlucoseValue and the add helpers
     * write through it, so they only work after getView has assigned it for the current row.
     */
    protected ViewHolder viewHolder;
    /**
     * Glucose range settings passed to RangeCalculator. The constructor replaces null with
     * UserSettingsUtils defaults, while setBgSettings stores its argument as given.
     */
    protected UserSettings bgSettings = null;
    /**
     * Row to flash, or -1 for none; highlightPending stays true from setHighlightPosition until
     * getView has run the fade on that row once.
     */
    protected int highlightPosition = -1;
    protected boolean highlightPending = false;

    /**
     * Formats the dose numbers in the header chips with the default locale's number pattern.
     */
    protected DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * Maps an entry and bgSettings to a RangeResult whose background drawable colors the glucose
     * badge.
     */
    private RangeCalculator rangeCalculator = new RangeCalculator();


    /**
     * getView inflates h2_item_diary itself, so resource is only handed on to ArrayAdapter.
     */
    public DiaryAdapter(Context context, int resource,
                        List<DiaryEntry> objects, UserSettings bgSettings) {
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
        if( bgSettings == null ){
        	this.bgSettings = UserSettingsUtils.getDefault();
        } else {
        	this.bgSettings = bgSettings;
        }
        
        placeholderLayout = new LinearLayout(context);
    }
    
    public void setBgSettings(UserSettings bgSettings){
    	this.bgSettings = bgSettings;
    }
    
    /**
     * Only arms the highlight; the fade shows when getView next binds this position.
     */
    public void setHighlightPosition(int position) {
        this.highlightPosition = position;
        highlightPending = true;
    }

    /**
     * Fills one row in a fixed order: borders, glucose badge, time and period, then the icon grid
     * and header chips, then visibility and highlight. Most properties are set on both branches of
     * each check because a recycled row keeps whatever its previous entry left.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiaryEntry item = getItem(position);
        // The next entry decides the bottom border; the last row has none and is treated like the
        // last entry of a day.
        DiaryEntry nextItem = position + 1 >= getCount()? null : getItem(position + 1);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h2_item_diary, null);
            // set up the ViewHolder
            viewHolder = new ViewHolder(convertView);
            
            // set the cell height and width to dynamic value depending on screen density
            viewHolder.itemLayout.setmCellHeight(AppUtils.dpToPixels(context, 32));
            viewHolder.itemLayout.setmCellWidth(AppUtils.dpToPixels(context, 32));
            viewHolder.itemLayout.setHorizontalSpacing(AppUtils.dpToPixels(context, 8));
            viewHolder.itemLayout.setVerticalSpacing(AppUtils.dpToPixels(context, 10));
            
            // store the holder with the view.
            convertView.setTag(viewHolder);
        } else {
            // recycle the already inflated view
            // update the ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // define the bottom border of the whole layout if not the same recorded date
        if(nextItem != null){
        	// Inside a run of same-day entries, the gray line sits under the inner icon and
        	// no-notes layouts; the last entry of a day draws it under the whole row instead.
        	// Clearing the other backgrounds with 0 stops a recycled row from showing both lines.
        	if(DateUtils.isSameDay(item.getDayKey(), nextItem.getDayKey())){
        		viewHolder.diaryLayout.setBackgroundResource(0);
        		viewHolder.itemLayout.setBackgroundResource(R.drawable.border_bottom_gray);
        		viewHolder.noNotesLayout.setBackgroundResource(R.drawable.border_bottom_gray);
        	} else {
        		viewHolder.diaryLayout.setBackgroundResource(R.drawable.border_bottom_gray);
        		viewHolder.itemLayout.setBackgroundResource(0);
        		viewHolder.noNotesLayout.setBackgroundResource(0);
        	}
        } else {
    		viewHolder.diaryLayout.setBackgroundResource(R.drawable.border_bottom_gray);
    		viewHolder.itemLayout.setBackgroundResource(0);
    		viewHolder.noNotesLayout.setBackgroundResource(0);
        }
        
        bindGlucoseValue(item);

        // bind recordedAt text
        if(item.utcOffset != null){
            // The offset in minutes is negated and turned into milliseconds for shiftDate, e.g.
            // 480 gives -28,800,000; starting with the long 1l keeps the whole product in long
            // arithmetic.
            Date shifted = DateUtils.shiftDate(item.recordedDate, -1l * item.getUtcOffsetMinutes()
                    * 60 * 1000);
            viewHolder.recordedAt.setText(timeFormat.format(shifted));
        } else {
            // Without an offset, the stored instant is printed as its UTC time.
            viewHolder.recordedAt.setText(timeFormat.format(item.recordedDate));
        }
        
        // bind period
        viewHolder.periodText.setText(AppUtils.formatPeriod(item.getPeriodType(), item.getPeriodDetail()));
        // The duration suffix appears only for after_exercise periods with a nonzero duration;
        // otherwise the text is emptied so a recycled row drops the old suffix. Checking for null
        // first avoids calling equals on a missing type.
        if(item.getPeriodType()!= null && item.getPeriodType().equals("after_exercise") && item.getExerciseDuration()!=0){
            viewHolder.sportDurationText.setText("(" + AppUtils.formatDuration(context, item.getExerciseDuration()) + ")");
        } else {
            viewHolder.sportDurationText.setText("");
        }
        
        // remove all views and readd
        viewHolder.itemLayout.removeAllViews();
        // viewIndex counts the icons actually placed in itemLayout. Each add helper returns it, so
        // the twelve-icon cap in addIconView applies across all kinds in this order: photos,
        // notes, vitals, medication, moods, exercise, food. The later kinds are the ones dropped
        // when the grid is full.
        int viewIndex = 0;

        // bind photos
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            for (DiaryPhoto photo : item.getPhotos()) {
                ImageView iv = createCenterCropImageView();
                String imageUrl = AppUtils.getPhotoUrl(photo);
                viewIndex = addIconView(viewIndex, iv);
                // The photo loads asynchronously into the center-crop view with the options from
                // createDisplayImageOptions.
                ImageLoader.getInstance().displayImage(imageUrl, iv, createDisplayImageOptions(), null);
            }
        }

        // bind notes
        if (item.getNotes() != null && !item.getNotes().isEmpty()) {
            ImageView iv = createImageViewWithResource(R.drawable.notes);
            viewIndex = addIconView(viewIndex, iv);
        }

        // Header chips are counted separately from zero because they go into headerItemLayout and
        // are not limited by the icon cap.
        int viewHeaderIndex = addMeasurementIcons(item, 0);
        
        // bind vitals
        viewIndex = addVitalIcons(item, viewIndex);

        // bind insulin
        viewIndex = addInsulinIcons(item, viewIndex);

        // bind moods
        if (item.getMoods() != null && item.getMoods().length != 0) {
            for (DiaryMood mood : item.getMoods()) {
                ImageView iv = createImageViewWithResource(mood.getIconResId());
                viewIndex = this.addIconView(viewIndex, iv);
            }
        }

        // bind exercises
        ExerciseItem[] exerciseItems = item.getExercises();
        if (exerciseItems != null && exerciseItems.length != 0) {
            // Null exercise entries are skipped. A custom exercise with an image URL loads it with
            // default_exercise as placeholder; custom exercises without a URL and built-in ones
            // use their bundled icon.
            for (ExerciseItem exItem : exerciseItems) {
                if (null != exItem) {
                    if (exItem instanceof CustomExercise) {
                        String imageUrl = ((CustomExercise) exItem).getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ImageView iv = createCenterCropImageView();
                            ImageUtils.displayWithPlaceholder(imageUrl, iv, R.drawable.default_exercise);
                            viewIndex = this.addIconView(viewIndex, iv);
                        } else {
                            // bind custom exercise
                            ImageView iv = createImageViewWithResource(exItem.getIconResId());
                            viewIndex = this.addIconView(viewIndex, iv);
                        }
                    } else {
                        // bind  exercise
                        ImageView iv = createImageViewWithResource(exItem.getIconResId());
                        viewIndex = this.addIconView(viewIndex, iv);
                    }
                }

            }
        }

        // bind foods
        if (item.getFoods() != null && item.getFoods().length != 0) {
            for (FoodItem foodItem : item.getFoods()) {
                // Custom foods load from their image URL with default_food as placeholder; other
                // foods use their bundled icon.
                if (foodItem instanceof CustomFood) {
                    ImageView iv = createCenterCropImageView();
                    ImageUtils.displayWithPlaceholder(((CustomFood) foodItem).getImageUrl(), iv,
                            R.drawable.default_food);
                    viewIndex = addIconView(viewIndex, iv);
                } else {
                    // bind food
                    ImageView iv = createImageViewWithResource(foodItem.getIconResId());
                    viewIndex = addIconView(viewIndex, iv);
                }
            }
        }

        // layout visibility handling
        if (viewIndex == 0 && viewHeaderIndex == 0) {
            viewHolder.itemLayout.setVisibility(View.GONE);
            viewHolder.noNoteText.setVisibility(View.VISIBLE);
            viewHolder.noNotesLayout.setVisibility(View.VISIBLE);
        } else {
        	if(viewIndex == 0 && viewHeaderIndex != 0){
        		viewHolder.itemLayout.setVisibility(View.GONE);
        		viewHolder.noNoteText.setVisibility(View.GONE);
        		viewHolder.noNotesLayout.setVisibility(View.VISIBLE);
        	} else {
        		viewHolder.itemLayout.setVisibility(View.VISIBLE);
                viewHolder.noNotesLayout.setVisibility(View.GONE);
        	}

        }

        // highlight view
        if (highlightPending && highlightPosition != -1) {
            if (position == highlightPosition) {
                // add the animation
                viewHolder.diaryLayoutMask.setBackgroundColor(context.getResources().getColor(
                        R.color.h2_green));
                // Fades the green mask from 0.9 to fully transparent over 1000 ms after a 200 ms
                // delay; fill-after keeps it transparent at the end.
                AlphaAnimation aa = new AlphaAnimation(0.9f, 0.f);
                aa.setDuration(1000);
                aa.setStartOffset(200);
                aa.setFillAfter(true);
                viewHolder.diaryLayoutMask.startAnimation(aa);
                
                highlightPending = false;
            } else {
                viewHolder.diaryLayoutMask.setBackgroundColor(context.getResources().getColor(
                        R.color.transparent));
            }
        } else {
            viewHolder.diaryLayoutMask
                    .setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        return convertView;
    }

    /**
     * Colors the badge from the range result, then shows the reading formatted in the entry's
     * unit. A reading of -1 means no glucose value: the text is blanked and the unit label comes
     * from the default settings, not from bgSettings.
     */
    protected void bindGlucoseValue(DiaryEntry item) {
    	RangeResult rangeResult = rangeCalculator.calculate(item, bgSettings);
    	viewHolder.glucoseValue.setBackgroundResource(rangeResult.getBackgroundRes());
        if (item.glucoseReading.floatValue() == -1) {
            viewHolder.glucoseValue.setText("");
            viewHolder.glucoseUnit.setText(UserSettingsUtils.getDefault().getGlucoseUnitLabel());
        } else {
            viewHolder.glucoseValue.setText(AppUtils.formatGlucose(item.getGlucoseValue(),
                    item.getMeasureUnit()));
            viewHolder.glucoseValue.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.glucoseUnit.setText(item.glucoseUnit);
        }
    }

    /**
     * Negates the natural order so pill doses sort largest first, e.g. 2, 10, 5 becomes 10, 5, 2.
     */
    class PillComparator implements Comparator<Float> {

        @Override
        public int compare(Float lhs, Float rhs) {
            return -1 * lhs.compareTo(rhs);
        }
    }

    /**
     * Swapping the arguments also gives largest-first order, the same result as PillComparator.
     */
    class NeedleComparator implements Comparator<Float> {

        @Override
        public int compare(Float lhs, Float rhs) {
            return rhs.compareTo(lhs);
        }
    }

    /**
     * Rebuilds the header strip as dose chips, keeping each dose only when it is above 0. Needle
     * doses come from insulin units and needle-type custom medicines; pill doses come from
     * medicine items and the other custom medicines. Needles show before pills, each group largest
     * first: insulin at 4 and 12 plus a custom needle at 8 gives chips 12, 8, 4. Returns
     * viewHeaderIndex plus one per chip, with no cap here.
     */
    protected int addMeasurementIcons(DiaryEntry item, int viewHeaderIndex) {
        //Clear all view
        viewHolder.headerItemLayout.removeAllViews();
        
        List<Float> pills = new ArrayList<Float>();
        List<Float> needles = new ArrayList<Float>();

        if (item.getInsulinItems() != null) {            
            for (InsulinItem insulin : item.getInsulinItems()) {
                if (insulin.getUnits() > 0.0f) {
                    needles.add(insulin.getUnits());
                }
            }
        }

        // add custom medicine needs to primary readings
        if (item.getCustomMedicines() != null) {
            for (CustomMedicine medicine : item.getCustomMedicines()) {
                // AppUtils.isNeedleMedicine splits the custom medicines: needle ones join the
                // insulin doses here, and the rest are picked up as pills below, so a dosed custom
                // medicine goes to one list or the other.
                if (medicine.getDose() > 0.0f && AppUtils.isNeedleMedicine(medicine)) {
                    needles.add(medicine.getDose());
                }
            }
        } 
        
        if (item.getMedicineItems() != null) {
            for (MedicineItem medicine : item.getMedicineItems()) {
                if (medicine.getDose() > 0.0f) {
                    pills.add(medicine.getDose());
                }
            }
        } 
        
        // add custom medicine pills to secondary readings
        if (item.getCustomMedicines() != null) {
            for (CustomMedicine medicine : item.getCustomMedicines()) {
                if (medicine.getDose() > 0.0f && !AppUtils.isNeedleMedicine(medicine)) {
                    pills.add(medicine.getDose());
                }
            }
        }
        
        // add needles and pills to header layout
        Collections.sort(needles, new NeedleComparator());
        Collections.sort(pills, new PillComparator());

        for (int i = 0; i < needles.size(); i++) {
        	ImageView iv = createImageViewWithResource(R.drawable.needle_small);
        	viewHeaderIndex = addIconWithText(viewHeaderIndex, iv,
            		decimalFormat.format(needles.get(i)));
        }

        for (int i = 0; i < pills.size(); i++) {
        	ImageView iv = createImageViewWithResource(R.drawable.pills_small);
        	viewHeaderIndex = addIconWithText(viewHeaderIndex, iv, 
            		decimalFormat.format(pills.get(i)));
        }
        
        return viewHeaderIndex;
    }

    /**
     * -1 marks a missing vital. Blood pressure needs both systolic and diastolic, while pulse,
     * weight and body fat each add their own icon, all through the capped addIconView.
     */
    protected int addVitalIcons(DiaryEntry item, int viewIndex) {

        if ((item.getSystolic() != -1) && (item.getDiastolic() != -1)) {
            ImageView iv = createImageViewWithResource(R.drawable.bloodpressure);
            viewIndex = addIconView(viewIndex, iv);
        }

        if ((item.getPulse() != -1)) {
            ImageView iv = createImageViewWithResource(R.drawable.pulse_small);
            viewIndex = addIconView(viewIndex, iv);
        }

        if ((item.getWeight() != -1)) {
            ImageView iv = createImageViewWithResource(R.drawable.weight);
            viewIndex = addIconView(viewIndex, iv);
        }

        if (item.getBodyFat() != -1) {
            ImageView iv = createImageViewWithResource(R.drawable.bodyfat);
            viewIndex = addIconView(viewIndex, iv);
        }

        return viewIndex;
    }

    /**
     * Picks at most one grid icon for medication that has no dose shown in the header: the
     * combined icon, insulin only, or medicine only. activeMedicineType and inactiveMedicineType
     * sort custom medicines with a dose above 0, or exactly 0, into none, needle, pill or both (0
     * to 3). hasPrimary and hasSecondary cover insulin units and medicine doses above 0.
     */
    protected int addInsulinIcons(DiaryEntry item, int viewIndex) {
        boolean addInsulin = false;
        boolean addMedicine = false;
        boolean hasPrimary = hasPrimaryReadings(item);
        boolean hasSecondary = hasSecondaryReadings(item);
        
        int activeMedicineType = getActiveInsulinType(item);
        int inactiveMedicineType = getInactiveInsulinType(item);
        int totalInsulin = item.getInsulinItems() != null ? item.getInsulinItems().size() : 0 ;
        int totalMedicine = item.getMedicineItems() != null ? item.getMedicineItems().size() : 0 ;
        // totalNeedles counts every custom medicine, needle or pill, with or without a dose.
        int totalNeedles = item.getCustomMedicines() != null ? item.getCustomMedicines().size() : 0 ;

        // in case we have any 1 of 3 values of primary medicine above
        if ((totalInsulin > 0 || totalMedicine > 0 || totalNeedles > 0)
                && (
                   // both insulin and medicine, counting custom medicines without dose
                   (totalInsulin > 0 && totalMedicine > 0) ||
                   (totalInsulin > 0 && inactiveMedicineType == 2) ||
                   (totalMedicine > 0 && inactiveMedicineType == 1) ||
                   (inactiveMedicineType == 3)
                  ) && 
                  
                  // no dose shown in the header
                  !hasPrimary && !hasSecondary &&
                  activeMedicineType == 0) {
            // Reached only when no dose at all appears in the header. For example, one insulin
            // item at 0 units and one medicine item at 0 dose give totals of 1 and 1, no readings
            // and active type 0, so both flags are set and the combined icon is shown.
            addInsulin = true;
            addMedicine = true;
        } 
        
        // add insulin only if there is insulin or a custom needle medicine without dose
        else if ((totalInsulin > 0 || inactiveMedicineType == 1) 
              && !hasPrimary && activeMedicineType != 1
                             && activeMedicineType != 3) {
            // For example, insulin at 0 units plus a medicine dosed at 5 fails the first branch
            // because hasSecondary is true. It passes here, so the grid gets the insulin icon
            // while the 5 shows as a pill chip in the header.
            addInsulin = true;
        } 
        
        // add medicine only if there is medicine or a custom pill medicine without dose
        else if ((totalMedicine > 0 || inactiveMedicineType == 2) 
                && !hasSecondary && activeMedicineType != 2
                                 && activeMedicineType != 3) {
            // Mirror of the insulin case for pills: skipped when a pill dose or any dosed custom
            // pill is already in the header.
            addMedicine = true;
        } else {
            // do nothing
        }

        if (addInsulin && addMedicine) {
            ImageView iv = createImageViewWithResource(R.drawable.medicine_insulin);
            viewIndex = addIconView(viewIndex, iv);
        } else if (addInsulin) {
            ImageView iv = createImageViewWithResource(R.drawable.insulin);
            viewIndex = addIconView(viewIndex, iv);
        } else if (addMedicine) {
            ImageView iv = createImageViewWithResource(R.drawable.medicine);
            viewIndex = addIconView(viewIndex, iv);
        }

        // These three checks match exactly the entries that addMeasurementIcons turns into chips,
        // so the strip is hidden only when it holds no chips.
        if(!hasPrimary && !hasSecondary && activeMedicineType == 0){
            viewHolder.headerItemLayout.setVisibility(View.GONE);
        } else {
            viewHolder.headerItemLayout.setVisibility(View.VISIBLE);
        }

        return viewIndex;
    }

    /**
     * Adds the icon only while fewer than 12 are placed, so the returned count stops at 12 and
     * later icons are dropped without notice.
     */
    protected int addIconView(int viewIndex, ImageView iv) {
        // the height of the layout is only estimated and there will be overflow
        // limit to only 12 views in the layout
        if (viewIndex < 12) {
            viewHolder.itemLayout.addView(iv);
            viewIndex++;
        }
        return viewIndex;
    }
    
    /**
     * Wraps the icon and its number in a centered horizontal row, with 15dp of right padding
     * between chips and 3dp between icon and text. Appends the row to the header strip and returns
     * the count plus one.
     */
    protected int addIconWithText(int viewHeaderIndex, ImageView iv, String text) {
    	LinearLayout mLayout = new LinearLayout(context);
    	mLayout.setPadding(0, 0, AppUtils.dpToPixels(context, 15), 0);
    	mLayout.setOrientation(LinearLayout.HORIZONTAL);
    	mLayout.setGravity(Gravity.CENTER);
    	
    	TextView tv = new TextView(context);
    	tv.setGravity(Gravity.CENTER);
    	tv.setText(text);
    	tv.setPadding(AppUtils.dpToPixels(context, 3), 0, 0, 0);
    	
    	mLayout.addView(iv);
    	mLayout.addView(tv);
    	viewHolder.headerItemLayout.addView(mLayout);
    	
    	viewHeaderIndex++;
    	
    	return viewHeaderIndex;
    }
    
    /**
     * True when any insulin item has units above 0; custom needle doses are not checked here but
     * through getActiveInsulinType.
     */
    private boolean hasPrimaryReadings(DiaryEntry item){
    	if(item.getInsulinItems() != null){
            for (InsulinItem insulin : item.getInsulinItems()) {
                if (insulin.getUnits() > 0.0f) { 
                    return true;
                }
            }
    	}
    	
    	return false;
    }
    
    /**
     * Same test for medicine items with a dose above 0; custom pills are covered by
     * getActiveInsulinType.
     */
    private boolean hasSecondaryReadings(DiaryEntry item){
    	if(item.getMedicineItems() != null){
    		for (MedicineItem medicine : item.getMedicineItems()) {
                if (medicine.getDose() > 0.0f) {
                    return true;
                }
            }
    	}

    	return false;
    }
    
    /**
     * Looks only at custom medicines with a dose above 0; a negative dose counts in neither group.
     */
    private int getActiveInsulinType(DiaryEntry item){
        // no medicine with dose > 0 | INT value = 0
        // insulin only            | INT value = 1
        // medicine only           | INT value = 2
        // medicine & insulin      | INT value = 3
        boolean isInsulin = false;
        boolean isMedicine = false;
        
        if (item.getCustomMedicines() != null) {
            for (CustomMedicine medicine : item.getCustomMedicines()) {
                if (medicine.getDose() > 0.0f) {
                    if (AppUtils.isNeedleMedicine(medicine)) {
                    	isInsulin = true;
                    } else {
                    	isMedicine = true;
                    }
                }
            }
        }
        
        if(isInsulin && isMedicine){
        	return 3;
        } else if(isInsulin){
        	return 1;
        } else if(isMedicine){
        	return 2;
        } else {
        	return 0;
        }
    }
    
    /**
     * Same classification for custom medicines whose dose is exactly 0. These get no header chip,
     * so addInsulinIcons may give them a grid icon instead.
     */
    private int getInactiveInsulinType(DiaryEntry item){
        // no medicine with dose == 0 | INT value = 0
        // insulin only     | INT value = 1
        // medicine only    | INT value = 2
        // medicine & insulin | INT value = 3
        boolean isInsulin = false;
        boolean isMedicine = false;
        
        if (item.getCustomMedicines() != null) {
            for (CustomMedicine medicine : item.getCustomMedicines()) {
                if (medicine.getDose() == 0.0f) {
                    if (AppUtils.isNeedleMedicine(medicine)) {
                    	isInsulin = true;
                    } else {
                    	isMedicine = true;
                    }
                }
            }
        }
        
        if(isInsulin && isMedicine){
        	return 3;
        } else if(isInsulin){
        	return 1;
        } else if(isMedicine){
        	return 2;
        } else {
        	return 0;
        }
    }
    
    // ----- Header methods ----- //
    
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views are recycled through HeaderViewHolder tags in the same way as rows. The
        // date is computed exactly as in getHeaderId, so the text matches the grouping.
        HeaderViewHolder holder;
        
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h2_diary_header, parent, false);
            holder = new HeaderViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        
        DiaryEntry diary = items.get(position);
        String date;
        
        // bind date
        if(diary.utcOffset != null){
            Date shifted = DateUtils.shiftDate(diary.recordedDate, -1l * diary.getUtcOffsetMinutes()
                    * 60 * 1000);
            date = dateFormat.format(shifted.getTime());
        } else {
            date = dateFormat.format(diary.recordedDate.getTime());
        }

        // set the text to be the calendar date
        holder.headerText.setText(date);

        return convertView;
    }
    
    /**
     * Rows whose shifted recordedDate formats to the same date string get the same id, so
     * StickyListHeaders shows one header over them. For example, two entries on the same local day
     * both return the hash of that day's string.
     */
    @Override
    public long getHeaderId(int position) {
        String date;
        
        // calculate date
        if(items.get(position).utcOffset != null){
            Date shifted = DateUtils.shiftDate(items.get(position).recordedDate, -1l * items.get(position).getUtcOffsetMinutes()
                    * 60 * 1000);
            date = dateFormat.format(shifted);
        } else {
            date = dateFormat.format(items.get(position).recordedDate);
        }
        
        // The id is the String hashCode of the formatted date, so it depends on the AppUtils date
        // pattern as well as on the day.
        return date.hashCode();
    }
    
    /*
     * Create arbitrary kind of UI componenets
     */
    protected ImageView createImageViewWithResource(int resid) {
    	ImageView iv = new ImageView(context);
        iv.setImageResource(resid);
        return iv;
    }

    /**
     * Center crop makes a loaded photo fill its grid cell, trimming the edges instead of leaving
     * bars.
     */
    protected ImageView createCenterCropImageView() {
    	ImageView iv = new ImageView(context);
    	iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    /**
     * resetViewBeforeLoading blanks a recycled ImageView so it does not show the previous row's
     * photo while loading. Images are cached in memory and on disk, scaled to the target size, and
     * decoded as RGB_565 at two bytes per pixel.
     */
    protected DisplayImageOptions createDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * Returns the shared bloodGlucoseFilter from ListBloodGlucoseFragment; the adapter itself does
     * not apply it.
     */
    public Predicate<DiaryEntry> getRecordList(){
        return ListBloodGlucoseFragment.bloodGlucoseFilter;
    }

}
