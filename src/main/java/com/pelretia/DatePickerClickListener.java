package com.pelretia;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

// 日期选择框点击监听类
final class DatePickerClickListener implements View.OnClickListener {
    final DataProductionActivity activity;

    /**
     * Creates a new instance of DatePickerClickListener.
     *
     * @param activity a {@link DataProductionActivity}activity對象
     */
    DatePickerClickListener(DataProductionActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        Calendar calendar = Calendar.getInstance();// 获取系统的日期
        // 年
        int currentYear = calendar.get(Calendar.YEAR);
        // 月
        int currentMonth = calendar.get(Calendar.MONTH);
        // 日
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 日期控件
        DatePickerDialog datePickerDialog = new DatePickerDialog(DataProductionActivity
                .access$21000(activity),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // 显示所选日期
                        DataProductionActivity.access$42800(activity).setText(
                                DateUtils2
                                        .formatDate(calendar.getTime(), "", ""));
                        DataProductionActivity.access$23500(activity).setState(
                                4);
                    }
                }, currentYear, currentMonth, currentDay);

        datePickerDialog.getDatePicker().setMinDate(// 日期最小值
                calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, 1);// 最大年份在当前年加1

        datePickerDialog.getDatePicker().setMaxDate(
                // 日期最大值
                calendar.getTimeInMillis());
        datePickerDialog.show();
    }
}
