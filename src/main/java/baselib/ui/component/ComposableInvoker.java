/*
 * Captures every argument of a digitField call so that it can run later as a two-argument
 * function. invoke casts its arguments to a Composer and an Integer, then forwards them, with the
 * fourteen stored values in the order digitField expects, to H2EditTextDigitField.digitField and
 * returns its result. All fields are final and set once in the constructor, so every invocation
 * replays the same arguments.
 */
package baselib.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import validation.InputValidator;

public final class ComposableInvoker implements Function2 {

    public final String primaryText;

    public final String secondaryText;

    public final String tag;

    public final InputValidator validator;

    public final boolean enabled;

    public final Function1 onClick;

    public final Function1 onLongClick;

    public final Edge edge;

    public final Modifier modifier;

    /**
     * The two long values are forwarded unchanged, right after the modifier.
     */
    public final long containerColor;

    public final long contentTint;

    /**
     * These three ints are never read or altered here; they are passed through as the last stored
     * arguments.
     */
    public final int changedFlags;

    public final int changedOther;

    public final int defaultFlags;

    public ComposableInvoker(String primaryText, String secondaryText, String tag, InputValidator validator, boolean enabled, Function1 onClick, Function1 onLongClick, Edge edge, Modifier modifier, long containerColor, long contentTint, int changedFlags, int changedOther, int defaultFlags) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tag = tag;
        this.validator = validator;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.edge = edge;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentTint = contentTint;
        this.changedFlags = changedFlags;
        this.changedOther = changedOther;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passing anything other than a Composer and an Integer makes the casts throw
        // ClassCastException.
        return H2EditTextDigitField.digitField(this.primaryText, this.secondaryText, this.tag, this.validator, this.enabled, this.onClick, this.onLongClick, this.edge, this.modifier, this.containerColor, this.contentTint, this.changedFlags, this.changedOther, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
