/*
 * Wraps one RecyclerView item view, caches child views by id and offers chainable setters, each of
 * which finds one child through findView and changes one property. The item view is tagged with
 * its holder, so the click dispatcher can get the holder back from the clicked view and report its
 * current adapter position. Setters that cast the found view assume that the id exists in the
 * layout and names a view of the expected type.
 */
package app.diary.ui3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.method.MovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvezo.android.h2syncapp.R;

import java.lang.ref.WeakReference;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to child view. A null from findViewById is stored too, but get cannot tell it
     * from a miss, so an absent id is searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set only by the constructors that inflate a layout; it stays 0 when an existing view is
     * wrapped.
     */
    private int layoutId;

    /**
     * Implementers must also supply onClick from View.OnClickListener, though ClickDispatcher only
     * calls onItemClick.
     */
    public interface  OnItemClickListener extends View.OnClickListener{
        void onItemClick(ItemViewHolder holder, int position);
    }

    public ItemViewHolder(View itemView, ViewGroup root, OnItemClickListener listener) {
        super(itemView);
        // The tag lets ClickDispatcher and click listeners get from a view back to this holder; a
        // null listener leaves the item without a click handler.
        itemView.setTag(R.id.tag_viewholder, this);
        if (null != listener) {
            itemView.setOnClickListener(new ClickDispatcher(listener));
        }
    }

    public ItemViewHolder(@LayoutRes int layoutId, @NonNull ViewGroup parent) {
        this(layoutId, parent, null);
    }

    public ItemViewHolder(@LayoutRes int layoutId, @NonNull ViewGroup parent, OnItemClickListener listener) {
        // Inflates without attaching, because RecyclerView adds the item view itself; the parent
        // only supplies layout parameters.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), parent, listener);
        // Assigned after this() returns, because the delegating constructor call must come first.
        this.layoutId = layoutId;
    }

    public ItemViewHolder setText(@IdRes int viewId, CharSequence text) {
        // findView returns null for an id that is not in the layout, so this setter and the others
        // that don't check throw NullPointerException for such an id.
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ItemViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int textColorRes) {
        TextView view = findView(viewId);
        // The color resource is resolved to a color value on each call.
        view.setTextColor(itemView.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Applies one typeface to every listed id, and with no ids nothing changes. Subpixel text is
     * ORed into the existing paint flags, so the other flags are kept.
     */
    public ItemViewHolder setTypeface(Typeface typeface, int... viewId) {
        for (int id : viewId) {
            TextView view = findView(id);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ItemViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public Resources getResources() {
        return getItemView().getResources();
    }

    /**
     * @param key the key of the tag
     * @return the tag stored in the view
     */
    public Object getTag(@IdRes int viewId, int key) {
        View view = findView(viewId);
        return view.getTag(key);
    }

    public Context getContext() {
        return getItemView().getContext();
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Finds a view inside {@code itemView} by its ID and caches the result.
     *
     * @param viewId The ID of the view to find.
     * @return The view if found or {@code null} otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int viewId) {
        // A cache hit returns at once; otherwise the tree under itemView is searched and the
        // result is stored.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: the type the caller assigns to decides T, so a wrong type shows up as a
        // ClassCastException at the caller.
        return (T) view;
    }

    public boolean isChecked(@IdRes int viewId) {
        // An absent view gives false; a view that is not Checkable throws ClassCastException here.
        Checkable view = findView(viewId);
        return view != null && view.isChecked();
    }

    /**
     * Will set the alpha of a view.
     *
     * @param viewId The view id.
     * @param value  The alpha value.
     * @return The ViewHolder for chaining.
     */
    public ItemViewHolder setAlpha(@IdRes int viewId, @FloatRange(from = 0.0, to = 1.0) float value) {
        View view = findView(viewId);
        view.setAlpha(value);
        return this;
    }

    /**
     * @param mask {@link Linkify#ALL }{@link Linkify#EMAIL_ADDRESSES}{@link Linkify#MAP_ADDRESSES}{@link Linkify#PHONE_NUMBERS}
     */
    public ItemViewHolder setAutoLinkMask(@IdRes int viewId, int mask) {
        View view = findView(viewId);
        // Views that are not TextViews are silently ignored. The same holds for setLinkTextColor
        // and setMovementMethod.
        if (view instanceof TextView) {
            ((TextView) view).setAutoLinkMask(mask);
        }
        return this;
    }

    public ItemViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ItemViewHolder setChecked(@IdRes int viewId, boolean checked) {
        Checkable view = findView(viewId);
        // The view must implement Checkable, and unlike in isChecked, a missing view is not
        // tolerated.
        view.setChecked(checked);
        return this;
    }

    public ItemViewHolder setImageColorFilter(@IdRes int viewId, @ColorRes int colorRes) {
        ImageView imageView = findView(viewId);
        // SRC_ATOP paints the color only over the image's own pixels, so its transparent areas
        // stay transparent.
        imageView.setColorFilter(itemView.getResources().getColor(colorRes), PorterDuff.Mode.SRC_ATOP);
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId     The view id.
     * @param imageResId The image resource id.
     * @return The ViewHolder for chaining.
     */
    public ItemViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ItemViewHolder setLinkTextColor(@IdRes int viewId, int linkTextColor) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView)view).setLinkTextColor(linkTextColor);
        }
        return this;
    }

    public ItemViewHolder setMargins(@IdRes int viewId, int left, int top, int right, int bottom) {
        View view = findView(viewId);
        // A missing view is skipped. The layout parameters must be MarginLayoutParams or the cast
        // throws, and setting them back makes the view lay out again.
        if (view != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(layoutParams);
        }
        return this;
    }

    public ItemViewHolder setMovementMethod(@IdRes int viewId, MovementMethod movementMethod) {
        View view = findView(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setMovementMethod(movementMethod);
        }
        return this;
    }

    public ItemViewHolder setOnCheckedChangeListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener listener) {
        View view = findView(viewId);
        // Only a SwitchCompat gets the listener; any other view, including other CompoundButtons,
        // is passed over without error.
        if (view instanceof SwitchCompat) {
            ((SwitchCompat)view).setOnCheckedChangeListener(listener);
        }
        return this;
    }

    /**
     * Will set a click listener to a particular view.
     * The view gets this ViewHolder set as its tag.
     * <p/>
     * To get the ViewHolder in the click listener, use the view parameter:
     * {@code ItemViewHolder vh = (ItemViewHolder) view.getTag(R.id.tag_viewholder);}
     *
     * @param viewId   The view id.
     * @param listener The click listener.
     * @return The ViewHolder for chaining.
     */
    public ItemViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setTag(R.id.tag_viewholder, this);
        view.setOnClickListener(listener);
        return this;
    }

    public ItemViewHolder setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ItemViewHolder setTag(@IdRes int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public ItemViewHolder setTextFromResource(@IdRes int viewId, @StringRes int stringResId, Object... args) {
        TextView textView = findView(viewId);
        // args fill the string's format placeholders, as in Context.getString(int, Object...).
        String str = textView.getContext().getString(stringResId, args);
        textView.setText(str);
        return this;
    }

    /**
     * Holds the listener weakly, so the item view does not keep it alive; once the listener is
     * collected, clicks are ignored.
     */
    private static class ClickDispatcher implements View.OnClickListener {
        private final WeakReference<OnItemClickListener> listenerRef;

        public ClickDispatcher(OnItemClickListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v) {
            OnItemClickListener listener = listenerRef.get();
            ItemViewHolder viewHolder;
            // The holder constructor set this tag on the item view, so a view without it is not
            // handled.
            Object tag = v.getTag(R.id.tag_viewholder);
            if ((null == tag)) {
                return;
            }
            viewHolder = (ItemViewHolder) tag;
            if (null == viewHolder || null == listener) {
                return;
            }
            // Read at click time rather than bind time, so the reported position follows moves;
            // NO_POSITION means the holder has no current adapter position, and the click is
            // dropped.
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(viewHolder, position);
        }
    }
}
