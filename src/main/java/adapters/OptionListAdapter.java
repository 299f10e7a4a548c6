package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.dalverex.h2.model.obvonia.Option;

import java.util.List;

/**
 * Rows of an interactive form's choice question: each option's text, checked while it is
 * selected. "check_box" questions show check boxes; the others show single-choice rows.
 */
public class OptionListAdapter extends ArrayAdapter<Option> {

    public OptionListAdapter(Context context, List<Option> options, String questionType) {
        super(context, "check_box".equals(questionType)
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, android.R.id.text1, options);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        Option option = getItem(position);
        row.setText(option.getValue());
        row.setChecked(option.isSelected());
        return row;
    }
}
