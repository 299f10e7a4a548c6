/*
 * Binds a numeric keypad layout under a ConstraintLayout root: ten digit buttons, a decimal point,
 * a space, an action button and a delete image button. inflate builds the layout and passes it to
 * bind. bind checks fourteen ids one after another, in alphabetical order of their names, and
 * aborts at the first one missing. That order matters only for errors: it decides which id is
 * named when several are absent. Once built, the binding holds final, non-null references, so
 * callers can attach listeners to each key without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "view_digit_keyboard". */
public final class DigitKeyboardBinding implements ViewBinding {
    /**
     * The keypad root, returned by getRoot and cast from the view given to bind.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button buttonAction;

    @NonNull
    public final Button buttonDecimalPoint;

    /**
     * Delete is the only key typed as ImageButton. The generic lookup casts the found view to this
     * type, so a plain Button carrying this id would raise ClassCastException in bind.
     */
    @NonNull
    public final ImageButton buttonDelete;

    /**
     * Digit fields are ordered alphabetically by word rather than by numeric value, matching the
     * order bind looks them up in.
     */
    @NonNull
    public final Button buttonEight;

    @NonNull
    public final Button buttonFive;

    @NonNull
    public final Button buttonFour;

    @NonNull
    public final Button buttonNine;

    @NonNull
    public final Button buttonOne;

    @NonNull
    public final Button buttonSeven;

    @NonNull
    public final Button buttonSix;

    @NonNull
    public final Button buttonSpace;

    @NonNull
    public final Button buttonThree;

    @NonNull
    public final Button buttonTwo;

    @NonNull
    public final Button buttonZero;

    /**
     * Parameter order must match the argument order in bind exactly. Thirteen of the keys share
     * the type Button, so swapping two arguments would still compile and would bind the wrong key
     * to a field.
     */
    private DigitKeyboardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button buttonAction,
            @NonNull Button buttonDecimalPoint,
            @NonNull ImageButton buttonDelete,
            @NonNull Button buttonEight,
            @NonNull Button buttonFive,
            @NonNull Button buttonFour,
            @NonNull Button buttonNine,
            @NonNull Button buttonOne,
            @NonNull Button buttonSeven,
            @NonNull Button buttonSix,
            @NonNull Button buttonSpace,
            @NonNull Button buttonThree,
            @NonNull Button buttonTwo,
            @NonNull Button buttonZero
    ) {
        this.root = rootView;
        this.buttonAction = buttonAction;
        this.buttonDecimalPoint = buttonDecimalPoint;
        this.buttonDelete = buttonDelete;
        this.buttonEight = buttonEight;
        this.buttonFive = buttonFive;
        this.buttonFour = buttonFour;
        this.buttonNine = buttonNine;
        this.buttonOne = buttonOne;
        this.buttonSeven = buttonSeven;
        this.buttonSix = buttonSix;
        this.buttonSpace = buttonSpace;
        this.buttonThree = buttonThree;
        this.buttonTwo = buttonTwo;
        this.buttonZero = buttonZero;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }


    @NonNull
    public static DigitKeyboardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False makes the inflater return the keypad root itself rather than parent. parent is
        // used only for layout params.
        final View view = inflater.inflate(R.layout.view_digit_keyboard, parent, false);
        // Attachment happens here instead, so the keypad is appended as the parent's last child
        // before binding.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DigitKeyboardBinding bind(@NonNull View view) {

        // start binding each view
        int id = R.id.button_action;
        // id records the lookup in progress, and across fourteen nested checks its value at the
        // throw is the only record of which one failed. For example, if every key exists except
        // button_six, the first nine checks pass, id becomes R.id.button_six, the tenth check
        // fails and the message names button_six.
        Button buttonAction = ViewBindings.findChildViewById(view, id);
        if (buttonAction != null) {

            id = R.id.button_decimal_point;
            Button buttonDecimalPoint = ViewBindings.findChildViewById(view, id);
            if (buttonDecimalPoint != null) {

                id = R.id.button_delete;
                ImageButton buttonDelete = ViewBindings.findChildViewById(view, id);
                if (buttonDelete != null) {

                    id = R.id.button_eight;
                    Button buttonEight = ViewBindings.findChildViewById(view, id);
                    if (buttonEight != null) {

                        id = R.id.button_five;
                        Button buttonFive = ViewBindings.findChildViewById(view, id);
                        if (buttonFive != null) {

                            id = R.id.button_four;
                            Button buttonFour = ViewBindings.findChildViewById(view, id);
                            if (buttonFour != null) {

                                id = R.id.button_nine;
                                Button buttonNine = ViewBindings.findChildViewById(view, id);
                                if (buttonNine != null) {

                                    id = R.id.button_one;
                                    Button buttonOne = ViewBindings.findChildViewById(view, id);
                                    if (buttonOne != null) {

                                        id = R.id.button_seven;
                                        Button buttonSeven = ViewBindings.findChildViewById(view, id);
                                        if (buttonSeven != null) {

                                            id = R.id.button_six;
                                            Button buttonSix = ViewBindings.findChildViewById(view, id);
                                            if (buttonSix != null) {

                                                id = R.id.button_space;
                                                Button buttonSpace = ViewBindings.findChildViewById(view, id);
                                                if (buttonSpace != null) {

                                                    id = R.id.button_three;
                                                    Button buttonThree = ViewBindings.findChildViewById(view, id);
                                                    if (buttonThree != null) {

                                                        id = R.id.button_two;
                                                        Button buttonTwo = ViewBindings.findChildViewById(view, id);
                                                        if (buttonTwo != null) {

                                                            id = R.id.button_zero;
                                                            Button buttonZero = ViewBindings.findChildViewById(view, id);
                                                            if (buttonZero != null) {
                                                                // Reached only when all fourteen lookups return
                                                                // non-null views. The root must be a
                                                                // ConstraintLayout or the cast throws
                                                                // ClassCastException.
                                                                return new DigitKeyboardBinding((ConstraintLayout) view, buttonAction, buttonDecimalPoint, buttonDelete, buttonEight, buttonFive, buttonFour, buttonNine, buttonOne, buttonSeven, buttonSix, buttonSpace, buttonThree, buttonTwo, buttonZero);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Lookups after the failing one are never attempted, so each call reports only one missing
        // id even when several are absent.
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
