/*
 * Fills each @BindView field of a ServiceInfoFragment from an inflated root view and routes clicks
 * on the lecture row and on the repurchase text to the fragment's onClick, which switches on the
 * view id. The constructor does all of the lookup and listener setup in a single pass. unbind
 * reverses it: it nulls the fields and detaches both listeners, so it may be called only once per
 * instance.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class ServiceInfoFragment_ViewBinding implements Unbinder {

    private ServiceInfoFragment target;

    /**
     * The lecture row and the repurchase view are kept here only so unbind can remove their click
     * listeners.
     */
    private View lectureRowView;

    private View repurchaseView;

    @UiThread
    public ServiceInfoFragment_ViewBinding(ServiceInfoFragment target, View root) {
        this.target = target;

        // Required lookups fail at bind time if the layout lacks the id or the view has another
        // type, so the layout and these fields must change together.
        target.coachingProgramImageView = Utils.findRequiredViewAsType(root, R.id.coaching_program_imageview, "field 'coachingProgramImageView'", ImageView.class);
        target.courseNameTextView = Utils.findRequiredViewAsType(root, R.id.textview_course_name, "field 'courseNameTextView'", TextView.class);
        target.courseDurationDateTextView = Utils.findRequiredViewAsType(root, R.id.textview_course_duration_date, "field 'courseDurationDateTextView'", TextView.class);
        target.courseItemRecyclerView = Utils.findRequiredViewAsType(root, R.id.recycler_view, "field 'courseItemRecyclerView'", RecyclerView.class);

        target.lectureLayout = Utils.findRequiredViewAsType(root, R.id.layout_lecture, "field 'lectureLayout'", LinearLayout.class);

        View rowView = Utils.findRequiredView(root, R.id.item_lecture, "field 'lectureRow' and method 'onClick'");
        target.lectureRow = Utils.castView(rowView, R.id.item_lecture, "field 'lectureRow'", RelativeLayout.class);

        lectureRowView = rowView;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open two
        // material screens or start two renewal tasks.
        lectureRowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.lectureTitleTextView = Utils.findRequiredViewAsType(root, R.id.textview_item_title, "field 'lectureTitleTextView'", TextView.class);
        target.lectureRowExpandArrowImg = Utils.findRequiredViewAsType(root, R.id.img_button_expand_arrow, "field 'lectureRowExpandArrowImg'", ImageView.class);

        View repurchaseBtnView = Utils.findRequiredView(root, R.id.textview_repurchase, "field 'repurchaseTextView' and method 'onClick'");
        target.repurchaseTextView = Utils.castView(repurchaseBtnView, R.id.textview_repurchase, "field 'repurchaseTextView'", TextView.class);

        repurchaseView = repurchaseBtnView;
        repurchaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ServiceInfoFragment _target = target;
        // The target is cleared before anything else, so a second unbind fails here instead of
        // touching fields that are already null.
        if (_target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        _target.coachingProgramImageView = null;
        _target.courseNameTextView = null;
        _target.courseDurationDateTextView = null;
        _target.courseItemRecyclerView = null;
        _target.lectureLayout = null;
        _target.lectureRow = null;
        _target.lectureTitleTextView = null;
        _target.lectureRowExpandArrowImg = null;
        _target.repurchaseTextView = null;

        // The listeners are removed so the views no longer call into the fragment after unbinding.
        lectureRowView.setOnClickListener(null);
        lectureRowView = null;

        repurchaseView.setOnClickListener(null);
        repurchaseView = null;
    }

}
