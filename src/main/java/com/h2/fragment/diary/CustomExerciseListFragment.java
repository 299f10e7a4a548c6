/*
 * Lists the user's custom exercises that have both a name and an intensity. Tapping an entry opens
 * it in the editor, or, in select mode, hands it back through onSecondPageResult. Select mode is
 * on only when the arguments carry entry_type 2; it turns the back button into a Close title that
 * finishes the activity. A long press asks for confirmation, then removes the exercise from local
 * storage and the list, and from the server only when it has a photo path and a network is
 * available. While its view exists, the page is registered with EventBus and reloads the list on
 * every ExerciseChangedEvent that reports a change.
 */
package com.h2.fragment.diary;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.DataObserver;
import com.dalverex.h2.api.ErrorListener;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.model.InviteResponse;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.h2.activity.ContainerActivity;
import com.h2.adapter.diary.CustomExerciseAdapter;
import com.h2.data.model.CustomExercise;
import com.h2.event.ExerciseChangedEvent;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;

/**
 * When a user is tracking his exercises, this page lists his custom exercises
 * and allows him to create a custom exercise.
 */
public class CustomExerciseListFragment extends CommonFragment {

    private CustomActionBar customActionBar;

    @InjectView(R.id.list_view_custom_exercises) ExpandableListView customExercisesListView;

    CustomExerciseAdapter adapter;
    /**
     * customExercises holds only the filtered exercises shown in the list. allExercises holds
     * every stored custom exercise, read once in onActivityCreated.
     */
    ArrayList<CustomExercise> customExercises = new ArrayList<>();
    ArrayList<CustomExercise> allExercises = new ArrayList<>();

    /**
     * True when the page was opened to pick an exercise; it is set once, in onActivityCreated.
     */
    private boolean selectMode = false;
    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_exercise_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setupActionBar() {
        Activity activity = getActivity();
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            customActionBar = new CustomActionBar(activity);
            customActionBar.setMode(ActionBarMode.CENTER_WITH_LR);
            customActionBar.setCenterTitle(getString(R.string.exercise_custom_section));
            // In select mode the left button shows Close and the back button is hidden; otherwise
            // the back button is shown.
            if (selectMode) {
                customActionBar.setTitle(getString(R.string.close));
            } else {
                customActionBar.hideFakeSpace();
            }
            customActionBar.hideLogo();
            customActionBar.showBackButton(!selectMode);
            customActionBar.setBackButtonClickListener(new CustomActionBar.ButtonClickListener() {

                @Override
                public void onClick() {
                    if (selectMode) {
                        finishWithAnimation();
                    } else {
                        goBack();
                    }
                }
            });
            actionBar.setCustomView(customActionBar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Unregistered in onDestroyView, so onEvent runs only between these two points.
        de.greenrobot.event.EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle.containsKey("entry_type")) {
            int type = bundle.getInt("entry_type");
            // Only entry_type 2 turns on select mode. Any other value, or no key at all, keeps
            // edit mode.
            if (type == 2) {
                selectMode = true;
            }
        }
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(H2Application.getInstance().getString(R.string.loading));
        customExercisesListView.setExpanded(true);
        customExercises.addAll(loadCustomExercises());
        allExercises.addAll(UserSettings.getCustomExercises());
        adapter = new CustomExerciseAdapter(getActivity(), customExercises);
        customExercisesListView.setAdapter(adapter);
        customExercisesListView.setOnItemClickListener(itemClickListener);
        customExercisesListView.setOnItemLongClickListener(itemLongClickListener);
    }

    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Custom_Exercise_List");
    }

    @Override
    public void onDestroyView() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean goBack(Bundle intendState) {
        Analytics.trackEvent(getActivity(), "Custom_Exercise_List", Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION,
                Analytics.LABEL_BACK, null);
        if (selectMode) {
            finishWithAnimation();
            return true;
        } else {
            return super.goBack(intendState);
        }
    }

    @Override
    public boolean goBack() {
        if (selectMode) {
            finishWithAnimation();
            return true;
        } else {
            return goBack(new Bundle());
        }
    }

    @OnClick(R.id.layout_new_custom_exercise)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_new_custom_exercise:
                // The editor receives a newly built CustomExercise under the same key as an
                // existing one.
                openEditor(new CustomExercise());
                Analytics
                        .trackEvent(getActivity(), "Custom_Exercise_List", Analytics.EVENT_CATEGORY,
                                Analytics.EVENT_ACTION, "add_custom", null);
                break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter, so the position refers to the filtered list.
            CustomExercise exercise = (CustomExercise) parent.getAdapter().getItem(position);
            if (selectMode) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle.selected.custom.exercise", exercise);
                onSecondPageResult(Activity.RESULT_OK, bundle);
            } else {
                openEditor(exercise);
                Analytics.trackEvent(getActivity(), "Custom_Exercise_List", Analytics.EVENT_CATEGORY,
                        Analytics.EVENT_ACTION, "edit_custom", null);
            }
        }
    };

    /**
     * Returns true in every case, which consumes the long press so it does not also count as a
     * tap.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, View view,
                final int position, long id) {
            final Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        AlertDialog.THEME_HOLO_DARK);
                builder.setMessage(R.string.delete_confirmation);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up by position when Confirm is pressed, not when the
                        // long press happens.
                        CustomExercise customExercise = (CustomExercise) parent.getAdapter().getItem(
                                position);
                        // The local removal always happens first. The server delete runs only for
                        // exercises with a photo path, and is skipped without notice when offline.
                        removeExercise(customExercise);
                        if (!TextUtils.isEmpty(customExercise.getPhotoPath())) {
                            deleteExerciseOnServer(customExercise);
                        }
                        customExercises.remove(customExercise);
                        adapter.notifyDataSetChanged();
                    }
                }).setNegativeButton(R.string.cancel, null);
                Dialog dialog = builder.create();
                dialog.show();
                Analytics.trackEvent(getActivity(), "Custom_Exercise_List", Analytics.EVENT_CATEGORY,
                        Analytics.EVENT_ACTION, "delete_custom", null);
            }
            return true;
        }
    };

    /**
     * Uses Guava to drop only the CustomExercise items whose id matches, then saves the rest. For
     * example, custom ids 4 and 9 with 9 removed leave 4 and every non-custom item.
     */
    private void removeExercise(final CustomExercise exercise) {
        // keep every stored item except the given custom exercise
        UserSettings.saveExerciseItems(Lists.newArrayList(Collections2.filter(UserSettings.getExerciseItems(),
                item -> !(item instanceof CustomExercise
                        && exercise.getId() == ((CustomExercise) item).getId()))));
    }

    /**
     * Handler for the ExerciseChangedEvent.
     * When exercises change, this causes the page to reload its contents.
     */
    public void onEvent(ExerciseChangedEvent event) {
        // Reloads from storage and applies the name and intensity filter again.
        if (event.isChanged()) {
            customExercises.clear();
            customExercises.addAll(loadCustomExercises());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only with a network connection. Success shows a toast; errors are ignored.
     */
    private void deleteExerciseOnServer(final CustomExercise customExercise) {
        Context context = H2Application.getInstance().getApplicationContext();
        if (AppUtils.isNetworkAvailable(context)) {
            DataObserver<InviteResponse> removeCustomExerciseSuccessListener = new DataObserver<InviteResponse>() {

                @Override
                public void onResponse(InviteResponse data) {
                    Toast.makeText(H2Application.getInstance(), R.string.custom_exercise_deleted,
                            Toast.LENGTH_SHORT).show();
                }
            };
            ErrorListener removeCustomExerciseErrorListener = new ErrorListener() {

                @Override
                public void onError(com.android.volley.VolleyError error) {
                }
            };
            ApiClient.deleteCustomExercise(context,
                    customExercise.getId(),
                    removeCustomExerciseSuccessListener,
                    removeCustomExerciseErrorListener);
        }
    }

    /**
     * Opens the "editor" for a custom exercise.
     *
     * @param exercise The exercise to be edited. If the exercise is a new one, the exercise param
     *                 will be an "empty" exercise containing default values.
     */
    final void openEditor(CustomExercise exercise) {
        // The key is the one CustomExerciseFragment reads. Nothing happens if the activity is gone
        // or finishing.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(getActivity(), ContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle.selected.custom.exercise", exercise);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Null entries are dropped as well. For example, from [null, named with intensity, named
     * without intensity] only the second remains.
     */
    private ArrayList<CustomExercise> loadCustomExercises() {
        // only exercises with a name and an intensity are listed
        return Lists.newArrayList(Collections2.filter(UserSettings.getCustomExercises(),
                customExercise -> customExercise != null
                        && !TextUtils.isEmpty(customExercise.getName())
                        && customExercise.getIntensity() != null));
    }

    /**
     * Uses the same exit animation as the editor page; an activity must be attached.
     */
    private void finishWithAnimation() {
        Activity activity = getActivity();
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_down);
    }
}
