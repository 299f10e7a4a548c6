/*
 * Binds five child views of a custom-medicine row into a SelectCustomMedicineAdapter$ViewHolder:
 * the clickable left part, check image, name, editable value and unit text. inject fills them from
 * the layout, and reset sets every one back to null.
 */
package com.dalverex.h2.revamp.adapter.diaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

// ButterKnife finds this class through the holder's class name plus "$$ViewInjector".
public class SelectCustomMedicineAdapter$ViewHolder$$ViewInjector<T extends SelectCustomMedicineAdapter$ViewHolder> implements Injector<T> {
    public void inject(Finder finder, T target, Object source) {
        View view;
        // Each lookup fails, with the quoted field name in its message, when the id is absent;
        // castView then fails the same way if the view is not of the field's type, such as a plain
        // EditText where a CustomEditText is expected.
        view = (View) finder.findRequiredView(source, R.id.row_left_part_layout, "field 'rowLeftLayout'");
        target.rowLeftLayout = (LinearLayout) finder.castView(view, R.id.row_left_part_layout, "field 'rowLeftLayout'");
        view = (View) finder.findRequiredView(source, R.id.check_image, "field 'checkImageView'");
        target.checkImageView = (ImageView) finder.castView(view, R.id.check_image, "field 'checkImageView'");
        view = (View) finder.findRequiredView(source, R.id.custom_text, "field 'nameText'");
        target.nameText = (TextView) finder.castView(view, R.id.custom_text, "field 'nameText'");
        view = (View) finder.findRequiredView(source, R.id.custom_value_edit_text, "field 'valueText'");
        target.valueText = (CustomEditText) finder.castView(view, R.id.custom_value_edit_text, "field 'valueText'");
        view = (View) finder.findRequiredView(source, R.id.custom_unit_text, "field 'unitText'");
        target.unitText = (TextView) finder.castView(view, R.id.custom_unit_text, "field 'unitText'");
    }

    /**
     * After reset the holder keeps no references to the row's views.
     */
    public void reset(T target) {
        target.rowLeftLayout = null;
        target.checkImageView = null;
        target.nameText = null;
        target.valueText = null;
        target.unitText = null;
    }
}
