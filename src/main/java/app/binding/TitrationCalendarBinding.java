/*
 * Binds the item_titration_calendar layout, a LinearLayout with a month label and a recycler view
 * for the days of the month. inflate creates the view and passes it to bind. bind finds the
 * recycler view first and the label second, and throws a NullPointerException naming whichever is
 * absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitrationCalendarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerDayOfMonthCalendar;

    @NonNull
    public final TextView textMonth;

    private TitrationCalendarBinding(@NonNull LinearLayout rootView,
                                     @NonNull RecyclerView recyclerDayOfMonthCalendar, @NonNull TextView textMonth) {
        this.rootView = rootView;
        this.recyclerDayOfMonthCalendar = recyclerDayOfMonthCalendar;
        this.textMonth = textMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitrationCalendarBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out here with id naming it. A layout with text_month but no
        // recycler_day_of_month_calendar fails on the first lookup and reports that ID.
        missingId:
        {
            id = R.id.recycler_day_of_month_calendar;
            RecyclerView recyclerDayOfMonthCalendar = ViewBindings.findChildViewById(rootView, id);
            if (recyclerDayOfMonthCalendar == null) {
                break missingId;
            }

            id = R.id.text_month;
            TextView textMonth = ViewBindings.findChildViewById(rootView, id);
            if (textMonth == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new TitrationCalendarBinding((LinearLayout) rootView, recyclerDayOfMonthCalendar, textMonth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TitrationCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // bind runs after any addView, so a missing child throws with the view already attached.
        View root = inflater.inflate(R.layout.item_titration_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
