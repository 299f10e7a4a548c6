/*
 * Shows one page made of an image, an optional title and a description, each chosen by resource id
 * from the fragment's arguments. setArguments copies the "image", "title" and "description" ints
 * into fields, and onViewCreated binds the views and calls showContent to display them. The
 * arguments bundle is saved with the instance state and passed back through setArguments, so the
 * fields are refilled after recreation.
 */
package com.dalverex.h2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;

public class ImageAndTextFragment extends BaseFragment {

    @BindView(R.id.image_view)
    ImageView viewImage;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.text_description)
    TextView textDescription;

    /**
     * Defaults apply until setArguments runs, and again whenever it gets a null bundle.
     */
    private int imageRes = R.drawable.ic_welcome_01;

    /**
     * Zero means no title, which makes showContent hide the title view.
     */
    private int titleRes;

    private int descriptionRes = R.string.welcome_1;

    private void showContent() {
        viewImage.setImageResource(imageRes);
        // The title shows only if its id is nonzero, the fragment is attached (getString needs a
        // context) and the text is not empty. For example, titleRes 0 sets the view to GONE.
        if (titleRes != 0 && getContext() != null && !getString(titleRes).isEmpty())
            textTitle.setText(titleRes);
        else
            textTitle.setVisibility(View.GONE);
        textDescription.setText(descriptionRes);
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("bundle_arguments"))
            setArguments(savedInstanceState.getBundle("bundle_arguments"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_page, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle_arguments", getArguments());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        showContent();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // getInt returns 0 for a missing key, so a bundle without "title" leaves the title
            // hidden.
            imageRes = args.getInt("image");
            titleRes = args.getInt("title");
            descriptionRes = args.getInt("description");
        } else {
            imageRes = R.drawable.ic_welcome_01;
            titleRes = 0;
            descriptionRes = R.string.welcome_1;
        }
    }
}
