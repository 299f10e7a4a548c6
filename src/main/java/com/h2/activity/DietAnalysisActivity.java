package com.h2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvezo.android.h2syncapp.R;
import com.h2.models.peer.FoodAttachment;
import com.h2.models.premium.Collection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.diet.DietHabitAdapter;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import premium.api.CollectionCreateApi;

/**
 * Shows the food photos of a saved diet analysis, grouped by day, with a button that saves the
 * analysis to the premium collection or removes it again.
 */
public class DietAnalysisActivity extends H2BaseActivity {

    private static final String EXTRA_PARAMS = "launch_params";

    TextView mToolbarTitle;
    RecyclerView mRecyclerView;
    LinearLayout mBtnSaveLayout;
    TextView mBtnSaveTextView;
    ImageView mBtnSaveImageView;

    private Unbinder unbinder;
    private LaunchParams params;

    public static class LaunchParams implements Serializable {
        private final ArrayList<FoodAttachment> foodAttachments;
        private final String slug;
        private boolean isSaved;

        public LaunchParams(List<FoodAttachment> foodAttachments, String slug, boolean isSaved) {
            this.foodAttachments = new ArrayList<>(foodAttachments);
            this.slug = slug;
            this.isSaved = isSaved;
        }
    }

    public static Intent newIntent(Context context, LaunchParams params) {
        Intent intent = new Intent(context, DietAnalysisActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_analysis);
        unbinder = ButterKnife.bind(this);

        params = (LaunchParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }

        mToolbarTitle.setText(R.string.premium_saved_analysis);

        final DietHabitAdapter adapter = new DietHabitAdapter(params.foodAttachments, null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // headers take the whole row
                return adapter.getItemViewType(position) != 0 ? 1 : 3;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        updateSaveButton();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    private void updateSaveButton() {
        mBtnSaveTextView.setText(params.isSaved ? R.string.remove : R.string.save);
        mBtnSaveImageView.setSelected(params.isSaved);
    }

    void onSaveClick(View view) {
        // The collection API both saves and removes: the flag sent is the state wanted.
        final boolean save = !params.isSaved;
        CollectionCreateApi task = new CollectionCreateApi(new Collection(params.slug, save));
        task.success((String rsp) -> {
            if (isFinishing()) return;
            params.isSaved = save;
            updateSaveButton();
        });
        task.fail((int err, String msg) -> {
            if (isFinishing()) return;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
        task.start();
    }

    void onBackClick(View view) {
        finish();
    }
}
