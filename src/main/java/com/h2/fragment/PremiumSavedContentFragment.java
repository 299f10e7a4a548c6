/*
 * Shows saved premium content as a list of category headers, each followed by its items, built
 * from one PremiumContent or from a list passed in the fragment arguments. onViewCreated reads the
 * arguments and flattens them with buildListItems into ListItem rows. It hands those rows to
 * ContentAdapter, which picks a header, one-line or two-line layout for each row, and
 * DividerDecoration draws separators between rows. Tapping an item opens a diet analysis screen, a
 * web page, a chat message or a downloaded form, depending on what the item carries. For the
 * ANALYSIS collection type, a long press offers deletion through CollectionDeleteTask and removes
 * the row once the delete succeeds.
 */
package com.h2.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.h2.activity.DietAnalysisActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.chat.data.db.MessageRecord;
import com.h2.chat.data.model.Message;
import com.h2.peer.data.emuns.CommentAttribute;
import com.h2.premium.data.emuns.CollectionType;
import com.h2.premium.data.entity.EducationalContentEntity;
import com.h2.premium.data.model.Collection;
import com.h2.premium.data.model.EducationalContent;
import com.h2.premium.data.model.PremiumContent;
import com.h2.premium.data.model.PremiumContentItem;
import com.evvezo.android.h2syncapp.R;

import hs.DensityUtil;
import hs.GsonFactory;
import hs.SessionManager;

import is.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import js.BellItemClickListener;
import js.BellViewHolder;

import rv.CollectionUtils;

import base.BaseFragment;

import ze.DialogHelper;

import listeners.CancelListener;
import af.ChoiceListener;

import um.CollectionDeleteTask;
import um.FormLoadTask;

import yi.EnvironmentConfig;
import yi.FormContentCache;

import zb.ChatRecordRepository;

public class PremiumSavedContentFragment extends BaseFragment {

    private static final String TAG = PremiumSavedContentFragment.class.getSimpleName();

    /**
     * Argument keys. newInstance stores a list under KEY_CONTENT_ALL and newSingleInstance stores
     * one content under KEY_CONTENT_SINGLE, and onViewCreated checks for both.
     */
    private static final String KEY_CONTENT_ALL = "content_all";
    private static final String KEY_CONTENT_SINGLE = "content_single";
    private static final String KEY_CONTENT_TYPE = "content_type";
    private static final String KEY_SCREEN_NAME = "screen_name";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * True when the fragment was built from a single content, in which case headers are shown with
     * empty text.
     */
    private boolean isSingleContent;
    private CollectionType contentType;
    /**
     * A single content is wrapped in a one-element list, so both modes go through the same
     * flattening path.
     */
    private ArrayList<PremiumContent> contents;
    private String screenName;

    /**
     * For each content, emits one header row and then one row per item. Example: contents [A with
     * 2 rows, B with 1 row] give A-header, A1, A2, B-header, B1, which is 5 rows.
     */
    private ArrayList<ListItem> buildListItems(ArrayList<PremiumContent> contents) {
        ArrayList<ListItem> items = new ArrayList<>();
        for (int j = 0; j < contents.size(); j++) {
            PremiumContent content = contents.get(j);
            items.add(new ListItem(content.getCategory()));
            List<PremiumContentItem> list = content.getRows();
            if (CollectionUtils.isEmpty(list)) {
                break;
            }
            for (int i = 0; i < list.size(); i++) {
                items.add(new ListItem(content.getCategory(), list.get(i)));
            }
        }
        return items;
    }

    /**
     * One row of the list: a category header built from the category alone, or an item row
     * carrying its category and item. getItem returns null for headers.
     */
    private class ListItem {

        private String category;
        private PremiumContentItem item;
        /**
         * Defaults to header so the one-argument constructor needs no assignment; the two-argument
         * constructor sets it to false.
         */
        private boolean header = true;

        public ListItem(String category) {
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        public PremiumContentItem getItem() {
            return item;
        }

        public boolean isHeader() {
            return header;
        }

        public ListItem(String category, PremiumContentItem item) {
            this.header = false;
            this.category = category;
            this.item = item;
        }
    }

    /**
     * Arguments are stored as Serializable values, so content, type and screen name are read back
     * from the Bundle in onViewCreated.
     */
    public static PremiumSavedContentFragment newSingleInstance(PremiumContent content, CollectionType contentType, String screenName) {
        PremiumSavedContentFragment premiumSavedContentFragment = new PremiumSavedContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTENT_SINGLE, content);
        args.putSerializable(KEY_CONTENT_TYPE, contentType);
        args.putString(KEY_SCREEN_NAME, screenName);
        premiumSavedContentFragment.setArguments(args);
        return premiumSavedContentFragment;
    }

    public static PremiumSavedContentFragment newInstance(ArrayList<PremiumContent> contents, CollectionType contentType, String screenName) {

        PremiumSavedContentFragment fragment = new PremiumSavedContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTENT_ALL, contents);
        args.putSerializable(KEY_CONTENT_TYPE, contentType);
        args.putString(KEY_SCREEN_NAME, screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_saved_content, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // isActive is checked here and again in each asynchronous callback, so nothing acts on a
        // fragment that is no longer active.
        if (isActive() && null != args) {
            if (args.getSerializable(KEY_CONTENT_ALL) != null) {
                contents = (ArrayList<PremiumContent>) args.getSerializable(KEY_CONTENT_ALL);
                isSingleContent = false;
            }
            // Checked after the list key, so if both keys were present the single content would
            // win.
            if (args.getSerializable(KEY_CONTENT_SINGLE) != null) {
                contents = new ArrayList<PremiumContent>();
                PremiumContent content = (PremiumContent) args.getSerializable(KEY_CONTENT_SINGLE);
                contents.add(content);
                isSingleContent = true;
            }
            contentType = (CollectionType) args.getSerializable(KEY_CONTENT_TYPE);
            screenName = args.getString(KEY_SCREEN_NAME);
        }


        // Chooses a destination in priority order: food attachments first, then slug, then a
        // positive id. An item with none of these opens nothing.
        BellItemClickListener clickListener = new BellItemClickListener() {
            @Override
            public void onItemClick(BellViewHolder holder, int pos) {
                // A logged-out user gets an error dialog instead of any navigation.
                if (SessionManager.getInstance().isLoggedOut()) {
                    DialogHelper.ErrorDialogs.show(getContext());
                    return;
                }

                // The ListItem was stored on the row by onBindViewHolder. Rows without an item
                // return here.
                ListItem data = (ListItem) holder.getTag(R.id.item_row_layout, R.id.tag_bundle_data);
                PremiumContentItem programItem = null == data ? null : data.getItem();
                if (programItem == null) {
                    return;
                }
                Intent intent = null;
                if (CollectionUtils.isNotEmpty(programItem.getFoodAttachmentList())) {
                    DietAnalysisActivity.DietAnalysisArgs args = new DietAnalysisActivity.DietAnalysisArgs(programItem.getFoodAttachmentList(), programItem.getSlug(), true);
                    intent = DietAnalysisActivity.newIntent(getActivity(), args);
                } else if (!TextUtils.isEmpty(programItem.getSlug())) {
                    // For a slug such as "abc", the page loaded is the server URL followed by
                    // "/premium/abc".
                    intent = (new H2ContainerActivity.IntentBuilder(getActivity(), "h2_web_view"))
                            .setShowToolbar(true)
                            .setUrl(EnvironmentConfig.getInstance().getServerUrl() + "/premium/" + programItem.getSlug())
                            .setAnimation("slide").build();
                } else if (programItem.getId() > 0) {
                    // Name and creation time act as the key used to look up an already stored
                    // interactive form message.
                    String msgId = programItem.getName();
                    String msgTimestamp = programItem.getCreatedAt();
                    MessageRecord record = ChatRecordRepository.getInstance().findRecord(msgId, msgTimestamp, CommentAttribute.INTERACTIVE_FORM);
                    if (null == record) {
                        // With no stored record the form is fetched first. The listener returns
                        // now, and openEducationalForm starts the activity later from the success
                        // callback.
                        new FormLoadTask(programItem.getId())
                                .setSuccessCallback(educationalContent -> {
                                    openEducationalForm(programItem, educationalContent);
                                })
                                .execute();
                        return;
                    } else {
                        intent = ObvoNiaActivity.newIntentForMessage(getActivity(), new Message(record));
                    }
                }


                // Also reached when no branch built an intent, for example an item with no
                // attachments, no slug and id 0.
                if (false == isActive() || null == intent) {
                    return;
                }

                startActivity(intent);
            }

            // Opens the form screen only after the content is serialized to JSON and saved in
            // FormContentCache under the item id, so the form activity can find it by that id. A
            // null content, a zero form id, an inactive fragment or a failed save stops it here.
            private void openEducationalForm(PremiumContentItem programItem, EducationalContent educationalContent) {

                if (educationalContent == null || educationalContent.getFormConnectId() == 0 || false == isActive()) {
                    return;
                }
                EducationalContentEntity entity = new EducationalContentEntity(educationalContent);
                String json = new GsonFactory().getGson().toJson(entity);
                if (FormContentCache.Companion.getInstance().save(programItem.getId(), json) == null) {
                    return;
                }

                if (null != getActivity()) {
                    Intent intent = ObvoNiaActivity.newIntentForForm(getActivity(), programItem.getId());
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        };

        ArrayList<ListItem> listItems = buildListItems(contents);

        ContentAdapter contentAdapter = new ContentAdapter(isSingleContent, listItems, clickListener);

        // Long-press deletion is wired only for ANALYSIS collections; other types get no long
        // click listener.
        if (CollectionType.ANALYSIS == contentType) { //files could be deleted
            contentAdapter.setLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the press even when the view carries no position
                    // tag.
                    if (view == null || null == view.getTag(R.id.tag_bundle_position)) {
                        return true;
                    }

                    if (false == isActive()) {
                        return false;
                    }

                    // The position tag was set when the row was bound.
                    final int itemPosition = (Integer) view.getTag(R.id.tag_bundle_position);
                    ContentAdapter adapter = (ContentAdapter) mRecyclerView.getAdapter();
                    PremiumContentItem item = adapter.getItemAt(itemPosition);
                    DialogHelper.ConfirmDialog.show(getContext(), item.getName(),
                            new ChoiceListener() {
                                @Override
                                public void onChoice(DialogInterface dialog, int which) {
                                    // The delete request is keyed by the item's slug.
                                    Collection collection = new Collection(item.getSlug(), false);
                                    new CollectionDeleteTask(collection)
                                            .setSuccessCallback(message -> {
                                                removeEntry(itemPosition, message);
                                            })
                                            .setErrorCallback((code, message) -> {
                                                showDeleteError(code, message);
                                            })
                                            .execute();
                                }

                                // Removes the row from the shared list and notifies the adapter,
                                // so only that row is animated out instead of the whole list being
                                // rebound.
                                private void removeEntry(int itemPosition, String message) {
                                    if (false == isActive()) {
                                        return;
                                    }
                                    ContentAdapter adapter = (ContentAdapter) mRecyclerView.getAdapter();
                                    adapter.removeItem(itemPosition);
                                    mRecyclerView.getAdapter().notifyItemRemoved(itemPosition);
                                }

                                // Shows the message from the failed delete as a short toast, but
                                // only if the fragment is still active.
                                private void showDeleteError(int errorCode, String message) {
                                    if (false == isActive()) {
                                        return;
                                    }
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            }, new CancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog, int which) {
                                }
                            });
                    return true;
                }


            });

        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The divider drawable's intrinsic height sets both the gap under every row and the
        // thickness that DividerDecoration draws.
        Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null);
        DividerDecoration dividerItemDecoration = new DividerDecoration(divider);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(contentAdapter);
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "";
    }

    /**
     * Adapter over the flattened ListItem rows. The list is the one built in onViewCreated, and
     * removeItem edits it in place.
     */
    private static class ContentAdapter extends RecyclerView.Adapter<BellViewHolder> {
        private final ArrayList<ListItem> rows;
        private final BellViewHolder.BellViewHolderClickListener clickListener;
        private boolean singleContent = true;
        private View.OnLongClickListener longClickListener;

        public ContentAdapter(boolean isSingleContent, final ArrayList<ListItem> dataRows, final BellViewHolder.BellViewHolderClickListener clickListener) {
            this.singleContent = isSingleContent;
            rows = dataRows;
            this.clickListener = clickListener;
        }

        /**
         * Returns null when position is past the end, and also for header rows, which hold no
         * item.
         */
        public PremiumContentItem getItemAt(int position) {
            return CollectionUtils.size(rows) > position ? rows.get(position).getItem() : null;
        }

        public boolean isHeaderAt(int position) {
            return CollectionUtils.size(rows) > position && rows.get(position).isHeader();
        }

        // view types: 0 = category header, 1 = one-line row, 2 = two-line row
        @Override
        public void onBindViewHolder(BellViewHolder viewHolder, int pos) {
            int rowType = viewHolder.getItemViewType();
            ListItem data = rows.get(pos);
            switch (rowType) {
                case 0:
                    // In single-content mode the header still takes its slot but shows empty text.
                    viewHolder.setText(R.id.tv_category, singleContent ? "" : data.getCategory());
                    break;
                default:
                    PremiumContentItem item = data.getItem();
                    viewHolder.setText(R.id.tv_text1, item.getName());
                    // The formatted date fills the second line only when the item has a creation
                    // date, which matches the two-line view type.
                    if (null != item.getCreatedAt()) {
                        viewHolder.setText(R.id.tv_text2, DateFormatter.format(item.getCreatedAt(), "date_with_year"));
                    }

                    // Both tags are read back later: the data by the item click listener and the
                    // position by the long-press listener.
                    viewHolder.setTag(R.id.item_row_layout, R.id.tag_bundle_data, data);
                    viewHolder.setTag(R.id.item_row_layout, R.id.tag_bundle_position, pos);
            }
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(rows);
        }

        @Override
        public int getItemViewType(int position) {
            if (CollectionUtils.isEmpty(rows)) {
                return 0;
            }
            if (rows.get(position).isHeader()) {
                return 0;
            }

            // A row with no creation date gets the one-line layout (1), and a dated row gets the
            // two-line layout (2).
            PremiumContentItem item = rows.get(position).getItem();
            if (item.getCreatedAt() == null) {
                return 1;

            }else {
                return 2;
            }

        }

        @Override
        public BellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BellViewHolder viewHolder = null;
            switch (viewType) {
                case 0:
                    // Headers get no click listener, so tapping them does nothing.
                    viewHolder = new BellViewHolder(R.layout.item_premium_saved_content_header, parent, null);
                    break;
                case 1:
                    viewHolder = new BellViewHolder(R.layout.item_premium_saved_content_1line, parent, clickListener);
                    // The long click listener is read here when a row is created, so
                    // setLongClickListener must be called before the adapter creates rows; if it
                    // was never set, null is passed.
                    viewHolder.setLongClickListener(R.id.item_row_layout, longClickListener);
                    break;
                case 2:
                    viewHolder = new BellViewHolder(R.layout.item_premium_saved_content_2lines, parent, clickListener);
                    break;
            }
            return viewHolder;
        }

        public void removeItem(int itemPosition) {
            // Out-of-range positions are ignored rather than throwing.
            if (CollectionUtils.size(rows) <= itemPosition) {
                return;
            }
            rows.remove(itemPosition);
        }

        public void setLongClickListener(View.OnLongClickListener longClickListener) {
            this.longClickListener = longClickListener;

        }
    }

    /**
     * Item decoration that leaves room below each row and draws the divider drawable into that
     * space.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {

        private final int indentDp = 15;
        private final Drawable divider;

        public DividerDecoration(Drawable itemDivider) {
            divider = itemDivider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves the divider's height below every child so that onDraw has space to paint
            // into.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();
            ContentAdapter adapter = (ContentAdapter) parent.getAdapter();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just under the child's bottom margin and is as tall as the
                // drawable.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + divider.getIntrinsicHeight();

                int indent = 0;
                // Indents the divider only for a child that has a neighbour on both sides, where
                // neither it nor the next child is a header by isHeaderAt with the child index.
                // The indent is 15 dp converted to pixels by DensityUtil.dpToPx; all other
                // dividers run full width.
                if ((i - 1) >= 0 && (i + 1) < childCount && !adapter.isHeaderAt(i) && !adapter.isHeaderAt(i + 1)) {
                    indent = DensityUtil.dpToPx(indentDp);
                }

                divider.setBounds(dividerLeft + indent, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }
        }
    }
}
