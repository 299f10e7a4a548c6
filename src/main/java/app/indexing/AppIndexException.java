package app.indexing;

import androidx.annotation.NonNull;

import app.base.BaseOptionFragment;

/**
 * Base of the indexing exceptions. Every subclass requires a message.
 */
public class AppIndexException extends BaseOptionFragment {
    public AppIndexException(@NonNull String message) {
        super(message);
    }
}
