/*
 * Shows the details of one course subscription, which is passed in the fragment arguments: a cover
 * image, the plan name, its date range or an "over" message, a list of info sections, an entry for
 * lecture material and a repurchase link. onCreateView inflates the layout and binds the views.
 * onActivityCreated then fills those views, builds the adapter items and scans CourseRepository's
 * courses to set isCurrentCourse and isHistoryCourse. updateLectureSection and the lecture-row
 * click both read those two flags, so they are only meaningful after that scan. The toolbar's
 * share button and the repurchase click both rely on servicePlan, which is set during
 * onActivityCreated.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.payment.CourseInfoItem;
import com.dalverex.h2.model.payment.CourseSubscription;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.revamp.fragment.coaching.CoachingPaymentFragment;
import com.h2.customview.ToolbarView;
import com.h2.model.payment.Course;
import com.evvezo.android.h2syncapp.R;

import repository.CourseRepository;
import course.RenewalPaymentTask;
import adapter.CourseInfoAdapter;
import base.BaseToolbarFragment;
import util.DisplayUtils;
import region.RegionUtil;
import app.format2.DateExtensionsKt;
import app.ui.util.CollectionUtils;
import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ServiceInfoFragment extends BaseToolbarFragment {

    @BindView(R.id.coaching_program_imageview)
    ImageView coachingProgramImageView;

    @BindView(R.id.textview_course_name)
    TextView courseNameTextView;

    @BindView(R.id.textview_course_duration_date)
    TextView courseDurationDateTextView;

    @BindView(R.id.recycler_view)
    RecyclerView courseItemRecyclerView;

    @BindView(R.id.layout_lecture)
    LinearLayout lectureLayout;

    @BindView(R.id.item_lecture)
    RelativeLayout lectureRow;

    @BindView(R.id.textview_item_title)
    TextView lectureTitleTextView;

    @BindView(R.id.img_button_expand_arrow)
    ImageView lectureRowExpandArrowImg;

    @BindView(R.id.textview_repurchase)
    TextView repurchaseTextView;

    private CourseInfoAdapter courseInfoAdapter;

    private CourseSubscription courseSubscription;

    private ServicePlan servicePlan;

    /**
     * Set to true during onActivityCreated when a repository course with materials has the same id
     * as this subscription's plan. When true, the lecture title and the click target both use the
     * current-material variant.
     */
    private boolean isCurrentCourse = false;

    /**
     * Set to true during onActivityCreated for any non-empty course list. It is the fallback for
     * the lecture title and the click target whenever isCurrentCourse is false.
     */
    private boolean isHistoryCourse = false;

    private List<Course> courses;

    /**
     * Prefixes each item with "- " and ends it with a newline, so ["A", "B"] becomes "- A\n- B\n".
     * An empty list yields "", which makes the caller skip that section. A null list throws inside
     * the for-each.
     */
    private String formatBulletList(List<String> items) {
        StringBuffer sb = new StringBuffer();

        for (String item : items) {
            sb.append("- " + item);
            sb.append("\n");
        }

        return sb.toString();
    }

    private void loadCoverImage() {
        String url = courseSubscription.getCoverUrl();
        // The image is loaded only while the fragment is active and the URL is non-empty.
        // Otherwise the image view keeps whatever the layout gives it.
        if (isFragmentActive()) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.Companion.with(getContext())
                    .loadUrl(url)
                    .into(coachingProgramImageView);
            }
        }
    }

    private void updateLectureSection() {
        // The section is shown only when the repository returned courses. Because the scan sets
        // isHistoryCourse for every non-empty list, one of the two title branches below always
        // runs here, and the current title wins when both flags are set.
        if (CollectionUtils.isNotEmpty(courses)) {
            lectureLayout.setVisibility(View.VISIBLE);

            if (isCurrentCourse) {
                lectureTitleTextView.setText(H2Application.requireInstance().getString(R.string.course_current_material));
            } else if (isHistoryCourse) {
                lectureTitleTextView.setText(H2Application.requireInstance().getString(R.string.course_history_material));
            }

        } else {
            lectureLayout.setVisibility(View.GONE);
        }
    }

    private void updateRepurchaseVisibility() {
        // Repurchase is offered only when renewable and the plan's region matches the device locale
        String location = RegionUtil.getRegion(servicePlan.getLocale());

        // The match is a substring test. The plan's region must be non-empty and contained in the
        // region derived from the device locale string, which is lowercased first (for example
        // "en_US" becomes "en_us") before RegionUtil.getRegion sees it.
        if (courseSubscription.canRenew() && !TextUtils.isEmpty(location) &&
            RegionUtil.getRegion(Locale.getDefault().toString().toLowerCase()).contains(location)
        ) {
            repurchaseTextView.setVisibility(View.VISIBLE);

        } else {
            repurchaseTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.CENTER_TITLE);
        toolbar.setBackEnabled(true);
        toolbar.setCenterTitle(H2Application.requireInstance().getString(R.string.course_service_info));
        toolbar.setRightText(H2Application.requireInstance().getString(R.string.course_share));
        // The share button sends the plan name and the subscription URL. It depends on servicePlan
        // and courseSubscription having been set in onActivityCreated.
        toolbar.setRightTextButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // The click may arrive when no activity is attached, and in that case nothing is
                // shared.
                if (activity != null) {
                    DisplayUtils.shareLink(activity, servicePlan.getName(), courseSubscription.getUrl());
                }
            }
        });
        toolbar.showToolbar();
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the whole host activity instead of popping this fragment, and the method
        // returns true whether or not an activity was attached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean isExpireFlag = false;

        Bundle bundle = getArguments();
        // The rest of this method assumes courseSubscription was filled from this argument. The
        // expiry flag is read only when that argument is present, and it defaults to false
        // otherwise.
        if (bundle != null && bundle.containsKey("arguments_current_course_key")) {
            courseSubscription = (CourseSubscription) bundle.getSerializable("arguments_current_course_key");
            isExpireFlag = bundle.getBoolean("arguments_current_course_key_is_expire");
        }

        loadCoverImage();

        servicePlan = courseSubscription.getServicePlan();

        courseNameTextView.setText(servicePlan.getName());

        // The text is the formatted start and due dates joined by " - ", for example "start -
        // due".
        String dateRangeStr = DateExtensionsKt.formatSkeletonOf(courseSubscription.getStartDate(), "date_with_year") +
                                " - " +
                              DateExtensionsKt.formatSkeletonOf(courseSubscription.getDueDate(), "date_with_year");

        // The range is replaced by the "service over" string once the current time is past the due
        // date, or when the caller passed the expiry flag, even if the due date is still in the
        // future.
        if (Calendar.getInstance().getTime().after(courseSubscription.getDueDate()) || isExpireFlag) {
            dateRangeStr = H2Application.requireInstance().getString(R.string.service_over);
        }

        courseDurationDateTextView.setText(dateRangeStr);

        // Up to three sections are built, in this order: syllabus, service content, cooperation.
        // Each holds one string. The syllabus text is used as-is, and the other two are
        // bullet-formatted, so an empty list drops its section.
        List<CourseInfoItem> items = new ArrayList<>();

        String oneLineSyllabusText = servicePlan.getSyllabus();
        if (!TextUtils.isEmpty(oneLineSyllabusText)) {
            items.add(new CourseInfoItem(H2Application.requireInstance().getString(R.string.course_syllabus_title), Collections.singletonList(oneLineSyllabusText)));
        }

        String multipleLineServiceText = formatBulletList(servicePlan.getDetails());
        if (!TextUtils.isEmpty(multipleLineServiceText)) {
            items.add(new CourseInfoItem(H2Application.requireInstance().getString(R.string.course_service_content_title), Collections.singletonList(multipleLineServiceText)));
        }

        String multipleLineCordinateText = formatBulletList(servicePlan.getCoordinates());
        if (!TextUtils.isEmpty(multipleLineCordinateText)) {
            items.add(new CourseInfoItem(H2Application.requireInstance().getString(R.string.course_cooperation_title), Collections.singletonList(multipleLineCordinateText)));
        }

        FragmentActivity activity = getActivity();
        courseInfoAdapter = new CourseInfoAdapter(activity, items);
        courseItemRecyclerView.setAdapter(courseInfoAdapter);

        courseItemRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        lectureRow.setBackgroundDrawable(H2Application.requireInstance().getResources().getDrawable(R.drawable.custom_textfield_selector_inside));
        lectureRowExpandArrowImg.setImageResource(R.drawable.right_arrow);

        courses = CourseRepository.getInstance().getCourses();

        // Every iteration sets isHistoryCourse. The loop stops at the first course that has
        // materials and whose id equals the plan id, which sets isCurrentCourse. Courses without
        // materials never count as current.
        for (Course course : courses) {
            isHistoryCourse = true;

            if (!CollectionUtils.isEmpty(course.getMaterialList())) {
                if (course.getId() == courseSubscription.getServicePlan().getId()) {
                    isCurrentCourse = true;
                    break;
                }
            }
        }

        updateLectureSection();

        updateRepurchaseVisibility();
    }

    @OnClick({R.id.item_lecture, R.id.textview_repurchase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_lecture:
                // The plan goes under the same key name that this fragment reads its subscription
                // from. If neither flag is set, no fragment is opened and the bundle is discarded.
                Bundle bundle = new Bundle();
                bundle.putSerializable("arguments_current_course_key", servicePlan);

                if (isCurrentCourse) {
                    openFragment(CurrentCourseMaterialFragment.class.getName(), bundle);
                } else if (isHistoryCourse) {
                    openFragment(HistoryCourseMaterialFragment.class.getName(), bundle);
                }

                break;

            case R.id.textview_repurchase:
                // The renewal task is started with the plan id, and the payment screen opens only
                // when the task calls back with a ready bundle, which is passed through unchanged.
                new RenewalPaymentTask(getActivity(), new RenewalPaymentTask.RenewalPaymentCallback() {
                    @Override
                    public void onPaymentReady(Bundle bundle) {
                        openFragment(CoachingPaymentFragment.class.getName(), bundle);
                    }
                }).start(servicePlan.getId());

                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_service_info, container, false);
        // The views are bound here so that every @BindView field is set before onActivityCreated
        // and the update methods use it.
        ButterKnife.bind(this, root);
        return root;
    }

}
