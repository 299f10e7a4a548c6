/*
 * Fills list rows for A1c records. Each row shows the record date with its year, the A1c value
 * formatted in the unit read from app preferences, and a note icon only when the record has notes.
 * Row backgrounds alternate gray and white by position. Rows are reused through a ViewHolder kept
 * in each view's tag, which ButterKnife binds to the inflated layout.
 */
package com.dalverex.h2.revamp.adapter.a1c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.utils.A1cValueFormatter;
import com.dalverex.h2.utils.AppPreferences;
import com.h2.model.db.A1cRecord;
import com.h2.utils.time.DateUtils;
import com.evvezo.android.h2syncapp.R;

public class A1cAdapter extends ArrayAdapter<A1cRecord> {

    private Context context;
    private ViewHolder viewHolder;

    protected A1cAdapter() {
        super(null, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        A1cRecord a1cRecord = getItem(position);
        // A new row is inflated and its holder stored as the tag. A recycled row gets its holder
        // back from the tag, so view lookups happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h2_a1c_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Even positions (0, 2, 4) are gray and odd ones white; both branches are needed because a
        // recycled row keeps its earlier background.
        if (position%2 ==0)
            convertView.setBackgroundResource(R.color.diary_table_gray);
        else
            convertView.setBackgroundResource(R.color.white);

        // Notes that are null or empty hide the icon with GONE, which also frees its space.
        if (a1cRecord.getNotes() != null && !a1cRecord.getNotes().isEmpty())
            viewHolder.a1cNoteIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.a1cNoteIcon.setVisibility(View.GONE);

        viewHolder.a1cRecordDate.setText(DateUtils.formatDate(a1cRecord.getRecordedDate(), "date_with_year"));
        // The stored value is turned into a float before it is formatted for the preferred unit.
        String value = A1cValueFormatter.format(a1cRecord.getA1cValue().floatValue(), AppPreferences.getA1cUnit());
        viewHolder.a1cRecordValue.setText(value);

        return convertView;
    }

     /**
      * ButterKnife fills these fields from the row view given to the constructor.
      */
     static class ViewHolder {
        @BindView(R.id.a1c_record_value) TextView a1cRecordValue;
        @BindView(R.id.a1c_record_date) TextView a1cRecordDate;
        @BindView(R.id.a1c_note_icon) ImageView a1cNoteIcon;

         public ViewHolder (View convertView) {
            ButterKnife.bind(this, convertView);
        }
     }
}
