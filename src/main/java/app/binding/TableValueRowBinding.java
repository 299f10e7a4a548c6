package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evvezo.android.h2syncapp.R;

/** Binds R.layout.table_value_row. */
public final class TableValueRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView textMiddle;

  @NonNull
  public final TextView textEnd;

  private TableValueRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textStart,
      @NonNull TextView textMiddle, @NonNull TextView textEnd) {
    this.rootView = rootView;
    this.textStart = textStart;
    this.textMiddle = textMiddle;
    this.textEnd = textEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableValueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableValueRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.table_value_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableValueRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TableValueRowBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.text_start),
        (TextView) rootView.findViewById(R.id.text_middle), (TextView) rootView.findViewById(R.id.text_end));
  }
}
