/*
 * Lists the titles of the materials belonging to the course that matches the service plan passed
 * in the arguments. It also shows a history row that opens HistoryCourseMaterialFragment when
 * other courses have materials. onCreateView inflates and binds the views, and onActivityCreated
 * reads the plan and splits every repository course's materials into current and history lists.
 * Tapping a title opens that material by its position in the current list.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.model.payment.ServicePlan;
import com.h2.customview.ToolbarView;
import com.h2.model.payment.Course;
import com.evvezo.android.h2syncapp.R;

import base.BaseToolbarFragment;

import repository.CourseRepository;

import navigation.MaterialNavigator;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.CollectionUtils;

public class CurrentCourseMaterialFragment extends BaseToolbarFragment {

    /**
     * Kept so the same bundle, plan included, can be forwarded unchanged to the history screen.
     */
    private Bundle arguments;

    private ServicePlan servicePlan;

    private List<Course> courses;

    private final List<Course.Material> currentMaterials = new ArrayList<>();

    private final List<Course.Material> historyMaterials = new ArrayList<>();

    @BindView(R.id.item_history_material)
    RelativeLayout historyMaterialItem;

    @BindView(R.id.layout_history_material)
    LinearLayout historyMaterialLayout;

    @BindView(R.id.textview_item_title)
    TextView historyMaterialTitleTextView;

    @BindView(R.id.img_button_expand_arrow)
    ImageView historyRowExpandArrowImg;

    @BindView(R.id.listview_current_materials)
    ExpandableListView currentMaterialsListView;

    private ArrayAdapter<String> adapter;

    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.CENTER_TITLE);
        toolbar.setBackEnabled(true);
        toolbar.setCenterTitle(H2Application.requireInstance().getString(R.string.course_current_material));
        toolbar.showToolbar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        arguments = getArguments();
        // Without the plan argument the screen goes back and returns before any view or list is
        // touched.
        if (arguments != null && arguments.containsKey("arguments_current_course_key"))
            servicePlan = (ServicePlan) this.arguments.getSerializable("arguments_current_course_key");
        else {
            goBack();
            return;
        }
        historyMaterialTitleTextView.setText(H2Application.requireInstance().getString(R.string.course_history_material));
        historyMaterialItem.setBackgroundDrawable(H2Application.requireInstance().getResources().getDrawable(R.drawable.custom_textfield_selector_inside));
        historyRowExpandArrowImg.setImageResource(R.drawable.right_arrow);

        // Materials of the current plan's course are listed here, all others go to the history
        courses = CourseRepository.getInstance().getCourses();
        for (Course course: courses) {
            // For example, with courses 3 and 7 and a plan whose id is 7, course 7's materials
            // become current and course 3's go to history.
            if (course.getId() == servicePlan.getId())
                currentMaterials.addAll(course.getMaterialList());
            else
                historyMaterials.addAll(course.getMaterialList());
        }

        // Titles are added in the same order as currentMaterials, so a list position is also an
        // index into that list.
        List<String> titleList = new ArrayList<>();
        for (Course.Material material: currentMaterials) {
            titleList.add(material.getTitle());
        }

        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_one_textview, titleList);

        currentMaterialsListView.setAdapter(adapter);

        // The history row is shown only when at least one other course has materials.
        if (CollectionUtils.isNotEmpty(historyMaterials))
            historyMaterialLayout.setVisibility(View.VISIBLE);
        else
            historyMaterialLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.item_history_material)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_history_material:
                // Checked again on click so the history screen never opens with nothing to show.
                if (CollectionUtils.isNotEmpty(historyMaterials)) {
                    openFragment(HistoryCourseMaterialFragment.class.getName(), arguments);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_current_course_material, container, false);
        ButterKnife.bind(this, v);

        currentMaterialsListView.setExpanded(true);

        return v;
    }

    @OnItemClick(R.id.listview_current_materials)
    public void onItemClick(int position) {
        // Relies on the adapter rows matching currentMaterials one-to-one, as built in
        // onActivityCreated.
        MaterialNavigator.openMaterial(getActivity(), currentMaterials.get(position).getId());
    }

}
