/*
 * One-argument function that casts its argument to a Context and passes it to
 * H2EditTextDigitField.createEditText, after the stored validator, edge, two long values and three
 * State objects, returning that call's result. Its fields are final and set only by the
 * constructor, so each call reuses the same captured values.
 */
package baselib.ui.component;

import android.content.Context;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;

import validation.InputValidator;

public final class EditTextFactory implements Function1 {

    public final InputValidator validator;

    public final Edge edge;

    public final long containerColor;

    public final long contentTint;

    /**
     * The three State objects are stored as given and forwarded in this order.
     */
    public final State firstState;

    public final State secondState;

    public final State thirdState;

    public EditTextFactory(InputValidator validator, Edge edge, long containerColor, long contentTint, State firstState, State secondState, State thirdState) {
        this.validator = validator;
        this.edge = edge;
        this.containerColor = containerColor;
        this.contentTint = contentTint;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke(Object obj) {
        return H2EditTextDigitField.createEditText(this.validator, this.edge, this.containerColor, this.contentTint, this.firstState, this.secondState, this.thirdState, (Context) obj);
    }
}
