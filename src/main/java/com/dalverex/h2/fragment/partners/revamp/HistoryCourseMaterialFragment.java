/*
 * Lists the materials of every course except the current one, under sticky headers. onCreateView
 * inflates the layout and binds the list view. onActivityCreated reads the current ServicePlan
 * from the arguments and loads the courses from CourseRepository. It then flattens those courses
 * into MaterialItems. The same materialItems list feeds the adapter and the click handler, which
 * turns the tapped position back into an item and opens it through MaterialNavigator.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.revamp.adapter.coaching.HistoryMaterialListAdapter;
import com.h2.customview.ToolbarView;
import com.h2.model.payment.Course;
import com.evvezo.android.h2syncapp.R;

import repository.CourseRepository;
import base.BaseToolbarFragment;
import navigation.MaterialNavigator;
import app.ui.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryCourseMaterialFragment extends BaseToolbarFragment {

  @BindView(R.id.listview_history_material)
  StickyListHeadersListView historyMaterialListView;

  private List<HistoryMaterialListAdapter.MaterialItem> materialItems;

  private ServicePlan servicePlan;
  private Bundle arguments;

  /**
   * 筛选出历史课程的所有 material
   */
  private List<HistoryMaterialListAdapter.MaterialItem> buildMaterialItems(
      int currentCourseId, final List<Course> courses
  ) {
    // Example: course 1 has two materials, course 2 is the current course, and course 3 has no
    // materials. The result is two items, both carrying course 1's id and name, in course order
    // and then material order.
    final List<HistoryMaterialListAdapter.MaterialItem> materialItems = new ArrayList<>();

    for (Course course : courses) {
      if (CollectionUtils.isEmpty(course.getMaterialList()) || course.getId() == currentCourseId) {
        continue;
      }

      for (Course.Material material : course.getMaterialList()) {
        materialItems.add(new HistoryMaterialListAdapter.MaterialItem(
            course.getId(),
            course.getName(),
            material.getId(),
            material.getTitle()));
      }
    }

    return materialItems;
  }

  @Override
  public void setupToolbar() {
    // The toolbar is shared, so it is reset first and then given a centered title, a back button
    // and the history-material title.
    toolbar.reset();
    toolbar.setMode(ToolbarView.Mode.CENTER_TITLE);
    toolbar.setBackEnabled(true);
    toolbar.setCenterTitle(
        H2Application.requireInstance().getString(R.string.course_history_material)
    );
    toolbar.showToolbar();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history_course_material, container, false);

    // Binding must happen here, because onActivityCreated uses historyMaterialListView.
    ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    arguments = getArguments();

    // The plan's id is later compared with course ids to exclude the current course.
    if (arguments != null && arguments.containsKey("arguments_current_course_key")) {
      // 获取当前课程
      servicePlan = (ServicePlan) arguments.getSerializable("arguments_current_course_key");
    } else {
      // 缺少当前课程，不应该出现这种情况
      goBack();
      // Returning is required; otherwise servicePlan.getId() below would run on a null plan.
      return;
    }

    final List<Course> courses = CourseRepository.getInstance().getCourses();

    // 筛选出历史课程的所有 material
    materialItems = buildMaterialItems(servicePlan.getId(), courses);

    final HistoryMaterialListAdapter adapter =
        new HistoryMaterialListAdapter(getActivity(), materialItems);

    historyMaterialListView.setAdapter(adapter);
    historyMaterialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes materialItems directly, so this relies on the adapter's rows
        // matching this list's order.
        final HistoryMaterialListAdapter.MaterialItem materialItem = materialItems.get(i);

        MaterialNavigator.openMaterial(
            getActivity(), materialItem.getOrder());
      }
    });
  }
}
