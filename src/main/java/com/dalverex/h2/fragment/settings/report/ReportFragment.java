/*
 * Lets the user choose a report format, data type and date range, then hands those settings to a
 * preview or send screen. onActivityCreated reads the entry type, builds a UTC date formatter and
 * seeds a Report with PDF, all data types and a fourteen-day period; refreshViews copies that
 * Report into the text views. onClick opens an options dialog or a calendar picker for each
 * setting row. For preview and send it validates the range, re-reads the shown dates and passes
 * the Report as a serializable argument. Entry type 2 gives the action bar and exit a close style
 * instead of a back style.
 */
package com.dalverex.h2.fragment.settings.report;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CalendarPickerDialog;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.DateCancelListener;
import com.dalverex.h2.customview.DatePickerListener;
import com.dalverex.h2.l.AppUtils;
import com.dalverex.h2.l.DialogUtils;
import com.dalverex.h2.revamp.adapter.DialogOptionsAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.revamp.medication.DialogOption;
import com.dalverex.h2.revamp.medication.Report;
import com.dalverex.h2.revamp.medication.ReportDataType;
import com.dalverex.h2.revamp.medication.ReportFormat;
import com.dalverex.h2.revamp.medication.ReportPeriod;
import com.evvezo.android.h2syncapp.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ReportFragment extends CommonFragment {

    /**
     * Filled by the generated ViewInjector; these fields are null before onCreateView and after
     * reset.
     */
    @InjectView(R.id.layout_select_format)
    LinearLayout selectFormatLayout;
    @InjectView(R.id.textview_select_format)
    TextView formatTextView;
    @InjectView(R.id.textview_data_type)
    TextView dataTypeTextView;
    @InjectView(R.id.layout_quick_select)
    LinearLayout quickSelectLayout;
    @InjectView(R.id.textview_quick_select)
    TextView quickSelectTextView;
    @InjectView(R.id.layout_start_date)
    LinearLayout startDateLayout;
    @InjectView(R.id.textview_start_date)
    TextView startDateTexttView;
    @InjectView(R.id.layout_end_date)
    LinearLayout endDateLayout;
    @InjectView(R.id.textview_end_date)
    TextView endDateTextView;
    @InjectView(R.id.txt_preview)
    TextView previewButton;
    @InjectView(R.id.txt_send_report)
    TextView sendReportButton;
    @InjectView(R.id.separator)
    View separatorView;

    /**
     * Current settings, created in initDefaultSettings and changed by applyPeriod,
     * applyCustomRange and parseDateFields; it is put into the next screen's arguments as a
     * Serializable.
     */
    Report reportSettings;
    /**
     * Holds only the most recent picker; each showDatePicker call replaces it.
     */
    CalendarPickerDialog datePicker;
    /**
     * Read from the "entry_type" argument and left at 0 if it is absent; only the value 2 changes
     * the action bar and exit behaviour.
     */
    private int entryType;
    /**
     * Uses the app's date pattern in UTC, so the UTC-midnight dates built by applyPeriod show the
     * same calendar day whatever the device zone.
     */
    private DateFormat dateFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_report, container, false);
        // Must come before any bound view is used; onActivityCreated runs after this and calls
        // refreshViews on the injected text views.
        ButterKnife.inject(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void setupActionBar() {

        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        CustomActionBar customActionBar = new CustomActionBar(getActivity());
        customActionBar.setMode(ActionBarMode.TITLE);

        // Entry type 2 shows "close" as the title, centres the screen title, hides the back arrow
        // and logo and adds the spacer. Any other value shows a back arrow next to the title.
        if (entryType == 2) {
            customActionBar.setTitle(H2Application.getInstance().getString(R.string.close));
            customActionBar.setCenterTitle(H2Application.getInstance().getString(R.string.pdf_excel));
            customActionBar.showBackButton(false);
            customActionBar.hideLogo();
            customActionBar.setFakeSpace();

        } else {
            customActionBar.setTitle(H2Application.getInstance().getString(R.string.pdf_excel));
            customActionBar.showBackButton(true);
            customActionBar.hideFakeSpace();
        }

        customActionBar.setBackButtonClickListener(new BackClickListener(this));

        getActivity().getActionBar().setCustomView(customActionBar);

    }

    @Override public void onStart() {
        Analytics.trackScreen(getActivity(), "PDF_Excel");
        super.onStart();
    }

    @Override
    public boolean goBack() {
        // overridePendingTransition applies to the transition just started, so it has to follow
        // finish; the close style slides down, the back style uses no animation.
        getActivity().finish();

        if (entryType == 2) {
            getActivity().overridePendingTransition(0, R.anim.slide_down);
            trackEvent("close");
        } else {
            getActivity().overridePendingTransition(0, 0);
            trackEvent("back");
        }

        // Returns true on both paths.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("entry_type")) {
                entryType = bundle.getInt("entry_type");

            }
        }

        // Must be built before initDefaultSettings, because refreshViews formats the dates with
        // it.
        dateFormat = new SimpleDateFormat(AppUtils.getDatePattern());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        initDefaultSettings();
    }

    private void initDefaultSettings() {
        // Defaults are PDF, all data types and a fourteen-day period ending today.
        reportSettings = new Report();
        reportSettings.setFormat(ReportFormat.PDF);
        reportSettings.setDataType(ReportDataType.ALL);
        applyPeriod(ReportPeriod.fourteenDays);
        refreshViews();
    }

    private void applyPeriod(ReportPeriod period) {
        // The end becomes today's UTC day at 23:59:59, and the start is midnight UTC N-1 days
        // earlier, so the range covers N calendar days including today.
        reportSettings.setPeriod(period);

        Date midnight = getTodayMidnightUtc();
        TimeZone utcTZ = TimeZone.getTimeZone("UTC");
        reportSettings.setEndDate(endOfDay(midnight, utcTZ));

        // The start is derived from the stored end rather than from midnight; both fall on the
        // same UTC day, so the result is the same.
        Date startDate = calculatePeriodStart(period, reportSettings.getEndDate(), utcTZ);
        reportSettings.setStartDate(startDate);
    }

    final void refreshViews() {
        // Overwrites all five labels from reportSettings; reportSettings and dateFormat must
        // already be set.
        formatTextView.setText(formatLabel(reportSettings.getFormat()));
        dataTypeTextView.setText(H2Application.getInstance().getString(reportSettings.getDataType().getStringResId()));
        quickSelectTextView.setText(periodLabel(reportSettings.getPeriod()));
        startDateTexttView.setText(dateFormat.format(reportSettings.getStartDate()));
        endDateTextView.setText(dateFormat.format(reportSettings.getEndDate()));
    }

    @OnClick({ R.id.layout_select_format, R.id.layout_data_type, R.id.layout_quick_select, R.id.layout_start_date, R.id.layout_end_date,
            R.id.txt_preview, R.id.txt_send_report })
    public void onClick(View v) {
        // Each branch also logs an analytics label; the two date branches log before opening the
        // picker, the others after acting.
        switch (v.getId()) {
            case R.id.layout_select_format:
                showOptionsDialog(getString(R.string.format), buildFormatOptions());
                trackEvent("format");
                break;
            case R.id.layout_data_type:
                showOptionsDialog(getString(R.string.report_data_filter), buildDataTypeOptions());
                trackEvent("data");
                break;
            case R.id.layout_quick_select:
                showOptionsDialog(getString(R.string.period_title), buildPeriodOptions());
                trackEvent("quick_select");
                break;
            case R.id.layout_start_date:
                trackEvent("start_date");
                showDatePicker(getString(R.string.start_date), new StartDateSetListener(this),
                        new StartDateCancelListener(this), reportSettings.getStartDate());
                break;
            case R.id.layout_end_date:
                trackEvent("end_date");
                showDatePicker(getString(R.string.end_date), new EndDateSetListener(this),
                        new EndDateCancelListener(this), reportSettings.getEndDate());
                break;
            case R.id.txt_preview:
                // Preview is presented as a fragment, while send goes through navigateTo; both go
                // only through navigateToReport's validation.
                navigateToReport(PreviewFragment.class.getName(), true);
                trackEvent("preview");
                break;
            case R.id.txt_send_report:
                navigateToReport(SendReportFragment.class.getName(), false);
                trackEvent("send_data");
                break;
            default:
                break;
        }
    }

    private void navigateToReport(String tag, boolean isToFragment) {
        // Validation checks the stored dates before parseDateFields replaces them with values
        // re-parsed from the labels.
        if (validateSettings()) {
            try {
                parseDateFields();

                Bundle bundle = new Bundle();
                bundle.putSerializable("REPORT", reportSettings);

                if (isToFragment) {
                    presentFragment(tag, bundle);
                } else {
                    navigateTo(tag, bundle);
                }
            } catch (ParseException e) {
                // A label that no longer parses with the app pattern shows an error dialog and
                // stops the navigation.
                showError(getString(R.string.fetch_partner_diary_error_msg));
            }
        } else {
            // If the range is too long, validateSettings has already shown its dialog; if a
            // setting is null, only this event is logged.
            trackEvent("dismiss_send_error");
        }
    }

    private List<DialogOption> buildFormatOptions() {
        List<DialogOption> options = new ArrayList<DialogOption>();
        // Option ids are positions in values(), so the list order follows the enum's order.
        for (int i = 0; i < ReportFormat.values().length; i++) {
            options.add(new DialogOption(i, formatLabel(ReportFormat.values()[i])));
        }
        return options;
    }

    private List<DialogOption> buildDataTypeOptions() {
        List<DialogOption> options = new ArrayList<DialogOption>();
        for (int i = 0; i < ReportDataType.values().length; i++) {
            options.add(new DialogOption(i, H2Application.getInstance().getString(ReportDataType.values()[i].getStringResId())));
        }
        return options;
    }

    private List<DialogOption> buildPeriodOptions() {
        List<DialogOption> options = new ArrayList<DialogOption>();
        for (int i = 0; i < ReportPeriod.values().length; i++) {
            // The custom period is not offered here; ids keep their enum position, so leaving out
            // custom skips that index instead of shifting later ids.
            if (ReportPeriod.values()[i] != ReportPeriod.custom) {
                options.add(new DialogOption(i, periodLabel(ReportPeriod.values()[i])));
            }
        }
        return options;
    }

    private void showDatePicker(String title, DatePickerListener listener,
                                DateCancelListener cancelListener, Date date) {
        // The calendar is in UTC, so the picker opens on the day the UTC formatter shows.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        datePicker = new CalendarPickerDialog(getActivity(), cal, listener, cancelListener);
        // The picker does not go below the year 2013.
        datePicker.setMinYear(2013);
        datePicker.setTitle(title);
        datePicker.show();
    }

    private void showOptionsDialog(String title, List<DialogOption> options) {
        final Dialog dialog = new Dialog(getActivity());
        // The built-in title bar is removed; the title goes into the layout's own text view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = View.inflate(getActivity(), R.layout.h2_dialog_options_layout, null);
        LinearLayout optionTitleLayout = (LinearLayout) contentView.findViewById(R.id.option_title_layout);
        TextView optionListTitleText = (TextView) contentView.findViewById(R.id.option_list_title_text);
        ListView listView = (ListView) contentView.findViewById(R.id.option_listview);

        optionListTitleText.setText(title);

        DialogOptionsAdapter adapter = new DialogOptionsAdapter(getActivity(), R.layout.h2_dialog_options_row, options);
        listView.setAdapter(adapter);
        // The item listener gets the options, the title and the dialog so it can tell which
        // setting the pick belongs to and close that dialog.
        listView.setOnItemClickListener(new OptionItemClickListener(this, options, title, dialog));

        TextView cancelText = (TextView) contentView.findViewById(R.id.cancel_option_text);
        cancelText.setOnClickListener(new OptionCancelClickListener(this, dialog, title));

        dialog.setContentView(contentView);
        // Full width and wrapped height, set after setContentView so the window already exists.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    private void applyCustomRange(Date start, Date end) {
        // A result of 1 means start is after end. If the start differs from the stored start, the
        // start was moved past the end and both collapse to the new start; otherwise the end was
        // moved before the start and both collapse to the new end. For example, stored day 10 to
        // day 12 and a new start on day 15 gives day 15 to day 15.
        if (start.compareTo(end) == 1) {
            if (reportSettings.getStartDate().compareTo(start) != 0) {
                reportSettings.setStartDate(start);
                reportSettings.setEndDate(start);
            } else {
                reportSettings.setStartDate(end);
                reportSettings.setEndDate(end);
            }
        } else {
            reportSettings.setStartDate(start);
            reportSettings.setEndDate(end);
        }

        // Any hand-picked range marks the period as custom, whatever its length.
        reportSettings.setPeriod(ReportPeriod.custom);
        quickSelectTextView.setText(R.string.custom);
        startDateTexttView.setText(dateFormat.format(reportSettings.getStartDate()));
        endDateTextView.setText(dateFormat.format(reportSettings.getEndDate()));
    }

    private Date getTodayMidnightUtc() {
        Calendar cal = Calendar.getInstance();
        // Changing the zone keeps the current instant, so the fields set below are UTC fields and
        // the result is midnight of the current UTC day.
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private Date calculatePeriodStart(ReportPeriod period, Date end, TimeZone tz) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.setTime(end);

        switch (period) {
            case fourteenDays:
                // Subtracting N-1 days counts the end day itself: 13 days back plus the end day
                // gives 14 days.
                cal.add(Calendar.DAY_OF_YEAR, -13);
                break;
            case thirtyDays:
                cal.add(Calendar.DAY_OF_YEAR, -29);
                break;
            case sixtyDays:
                cal.add(Calendar.DAY_OF_YEAR, -59);
                break;
            case ninetyDays:
                cal.add(Calendar.DAY_OF_YEAR, -89);
                break;
            // For custom, no days are subtracted, so the start is midnight of the end day.
            default:
                break;
        }

        // Zeroing the time in the given zone gives 00:00:00.000 of that day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private Date endOfDay(Date date, TimeZone tz) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(tz);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // The milliseconds are zeroed, so the end is 23:59:59.000, one second before the next
        // midnight.
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Turns a shown period label back into a period; any label that matches none of the four,
     * including the custom label, gives custom. label must not be null.
     */
    final ReportPeriod parsePeriod(String label) {
        ReportPeriod period = ReportPeriod.custom;

        if (label.equals(getString(R.string.timeline_1st))) {
            period = ReportPeriod.fourteenDays;
        } else if (label.equals(getString(R.string.timeline_2nd))) {
            period = ReportPeriod.thirtyDays;
        } else if (label.equals(getString(R.string.timeline_3rd))) {
            period = ReportPeriod.sixtyDays;
        } else if (label.equals(getString(R.string.timeline_4th))) {
            period = ReportPeriod.ninetyDays;
        }

        return period;
    }

    private String periodLabel(ReportPeriod period) {
        int stringResId = R.string.custom;
        switch (period) {
            case fourteenDays:
                stringResId = R.string.timeline_1st;
                break;
            case thirtyDays:
                stringResId = R.string.timeline_2nd;
                break;
            case sixtyDays:
                stringResId = R.string.timeline_3rd;
                break;
            case ninetyDays:
                stringResId = R.string.timeline_4th;
                break;
            default:
                break;
        }
        return getString(stringResId);
    }

    /**
     * Any label other than the Excel string gives PDF.
     */
    final ReportFormat parseFormat(String label) {
        ReportFormat format = ReportFormat.PDF;
        if (label.equals(getString(R.string.excel))) {
            format = ReportFormat.EXCEL;
        }
        return format;
    }

    private String formatLabel(ReportFormat format) {
        int stringResId = format == ReportFormat.EXCEL ? R.string.excel : R.string.pdf;
        return getString(stringResId);
    }

    /**
     * Compares the label with every data type's string; if several match, the last one wins, and
     * no match gives ALL.
     */
    final ReportDataType parseDataType(String label) {
        ReportDataType dateType = ReportDataType.ALL;
        for (int i = 0; i < ReportDataType.values().length; i++) {
            if (label.equals(H2Application.getInstance().getString(ReportDataType.values()[i].getStringResId()))) {
                dateType = ReportDataType.values()[i];
            }
        }
        return dateType;
    }

    private boolean validateSettings() {
        boolean ok = false;
        // A null setting fails validation without showing any dialog.
        if (reportSettings.getFormat() == null || reportSettings.getDataType() == null
                || reportSettings.getPeriod() == null) {
            ok = false;
        } else {
            long diff = reportSettings.getEndDate().getTime() - reportSettings.getStartDate().getTime();
            // a report may span at most 92 days
            if (diff > 92L * 24 * 3600 * 1000) {
                ok = false;
                showError(getString(R.string.over_report_ragne_message));
            } else {
                ok = true;
            }
        }
        return ok;
    }

    private void parseDateFields() throws ParseException {
        // This formatter uses the device's default zone, unlike dateFormat, so the parsed dates
        // are local midnights of the shown days.
        SimpleDateFormat formatter = new SimpleDateFormat(AppUtils.getDatePattern());
        Date startDate = formatter.parse(startDateTexttView.getText().toString());
        Date endDate = formatter.parse(endDateTextView.getText().toString());
        reportSettings.setStartDate(startDate);
        // The end is moved to 23:59:59 of that local day so the last shown day is fully included.
        reportSettings.setEndDate(endOfDay(endDate, TimeZone.getDefault()));
    }

    private void showError(String message) {
        // The dialog is skipped when the fragment is detached or its activity is finishing,
        // because there is no window to show it in.
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogUtils.showAlertDialog(getActivity(), 0, message, 0, null);
        }
    }

    final void trackEvent(String label) {
        // Uses the same "PDF_Excel" screen name that onStart reports, so events group with this
        // screen.
        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "PDF_Excel",
                Analytics.eventCategory, Analytics.eventAction, label, null);
    }
}
