/*
 * Shows a single-choice list in a Material bottom sheet and reports the picked row to a
 * caller-supplied listener. The factory methods store either a SingleChoiceListType or a plain
 * title list in the fragment arguments. onCreate reads them back into titles, and into values when
 * the type has values. onViewCreated then binds the RecyclerView and hands the titles to a
 * SingleChoiceAdapter. A row tap returns through onItemSelected, which reports and dismisses;
 * cancelling the sheet goes to the optional cancel listener, and both listeners live only in
 * fields set by createDialog, not in the arguments.
 */
package com.h2.dialog.bottomsheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import choiceadapter.SingleChoiceAdapter;

import app.ui.util.CollectionUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.h2.model.enums.SingleChoiceListType;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

public class SingleChoiceListBottomSheetDialog extends BottomSheetDialogFragment implements SingleChoiceAdapter.SingleChoiceItemListener {
    private static final String TAG = SingleChoiceListBottomSheetDialog.class.getSimpleName();

    /**
     * Receives the row index, its title and its value; value is "" when the list has no value
     * array.
     */
    public interface SelectionListener {
        void onSelected(int position, String title, String value);
    }

    /**
     * Runs when the dialog is cancelled; a dismiss after a selection does not reach it.
     */
    public interface CancelListener {
        void onCancel();
    }

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private SingleChoiceAdapter adapter;
    /**
     * titles and values are parallel: values index i belongs to title i; both are replaced as a
     * whole in onCreate.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> values = new ArrayList<>();
    @Nonnull
    private SelectionListener listener;
    @Nullable
    private CancelListener cancelListener;
    private SingleChoiceListType type;

    /**
     * Creates the adapter only once, so a recreated view reuses it, but pushes the current titles
     * every time.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new SingleChoiceAdapter(this);
        }
        adapter.setTitles(titles);
    }

    /**
     * Same as the three-argument overload with no cancel listener.
     */
    public static SingleChoiceListBottomSheetDialog newInstance(
            @NonNull SingleChoiceListType type,
            @Nonnull SelectionListener listener) {
        return newInstance(type, listener, null);
    }

    public static SingleChoiceListBottomSheetDialog newInstance(
            @NonNull SingleChoiceListType type,
            @Nonnull SelectionListener listener,
            @Nullable CancelListener cancelListener) {
        return createDialog(type, null, listener, cancelListener);
    }

    /**
     * The type goes under "type" and the data set under "title_list", each only when present, so
     * with no type and an empty list the arguments are an empty Bundle. The listeners are set
     * directly on the instance.
     */
    private static SingleChoiceListBottomSheetDialog createDialog(
            @Nullable SingleChoiceListType type,
            @Nullable ArrayList<String> dataSet,
            @Nonnull SelectionListener listener,
            @Nullable CancelListener cancelListener) {

        SingleChoiceListBottomSheetDialog dialog = new SingleChoiceListBottomSheetDialog();
        dialog.listener = listener;
        dialog.cancelListener = cancelListener;

        Bundle args = new Bundle();
        if (type != null) {
            args.putSerializable("type", type);
        }
        if (!CollectionUtils.isEmpty(dataSet)) {
            args.putStringArrayList("title_list", dataSet);
        }

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * With no type, every selection from this dialog reports an empty value.
     */
    public static SingleChoiceListBottomSheetDialog newInstanceFromTitles(
            @Nonnull ArrayList<String> titles,
            @Nonnull SelectionListener listener) {
        return createDialog(null, titles, listener, null);
    }

    /**
     * Must run after initAdapter so the adapter set here is not null; setHasFixedSize tells
     * RecyclerView that item changes do not resize it.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called by the adapter with the tapped index. For a type with values, position 2 reports
     * titles[2] and values[2]; otherwise the value is "". Dismissing afterwards closes the sheet
     * without firing the cancel callback.
     */
    @Override
    public void onItemSelected(int position) {
        if (listener != null) {
            listener.onSelected(position, titles.get(position), type != null && type.hasValue() ? values.get(position) : "");
        }
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A type takes priority: "title_list" is read only when no type was stored.
        type = (SingleChoiceListType) getArguments().getSerializable("type");

        if (type != null) {
            // Arrays.asList gives a fixed-size list backed by the resource array.
            titles = Arrays.asList(getResources().getStringArray(type.getTitleResId()));

            // Loaded under the same hasValue check that onItemSelected uses before indexing
            // values.
            if (type.hasValue()) {
                //noinspection ConstantConditions
                values = Arrays.asList(getResources().getStringArray(type.getValueResId()));
            }
        } else {
            titles = getArguments().getStringArrayList("title_list");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //noinspection ConstantConditions
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        // The cancel callback is attached to the dialog itself, so it fires for cancels, not for
        // dismiss calls.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_bottom_sheet_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupRecyclerView, since it fills the recyclerView field that
        // method uses.
        ButterKnife.bind(this, view);

        initAdapter();
        setupRecyclerView();
    }
}
