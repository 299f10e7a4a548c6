/*
 * Shows saved premium content as a vertical list in which each group's category header row is
 * followed by that group's item rows. The content arrives as fragment arguments from one of two
 * factories, and onViewCreated flattens it with buildRows into AdapterRow entries for
 * SavedContentAdapter. Tapping an item opens a diet analysis screen, a web page or an interactive
 * form, depending on which data the item carries. When the content type is ANALYSIS, a long press
 * asks for confirmation, sends a request to the server and, if it succeeds, drops that row from
 * the list. DividerDecoration draws a line under every row and indents it between two item rows.
 */
package app.fragments;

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

import base.BaseFragment;
import app.diary.ui3.ItemViewHolder;
import app.diary.ui3.NoOpItemClickListener;
import app.dialogs.ErrorDialogs;
import app.dialogs.SavedAnalysisDialogs;
import listeners.CancelListener;
import listeners.DialogClickListener;
import app.format2.DateExtensionsKt;
import app.lifecycle.ObvoNiaCache;
import app.lifecycle.ServerConfig;
import app.message.model.MessageRecord;
import app.ui.util.CollectionUtils;
import com.dalverex.h2.model.obvonia.FormObj;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.h2.activity.DietAnalysisActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.chat.data.model.Message;
import com.h2.chat.model.data.CommentAttribute;
import com.h2.db.H2RoomDb;
import com.h2.models.premium.Collection;
import com.h2.models.premium.PremiumContent;
import com.h2.models.premium.PremiumContentItem;
import com.h2.models.premium.enums.CollectionType;
import com.evvezo.android.h2syncapp.R;
import app.files3.DensityUtils;
import app.files3.NetworkMonitor;
import app.binding.PremiumSavedContentBinding2;
import premium.api.CollectionCreateApi;
import premium.api.CollectionDetailApi;

import java.util.ArrayList;
import java.util.List;

public class PremiumSavedContentFragment extends BaseFragment {
    /**
     * Argument keys. ARG_ALL holds a list of groups and ARG_SINGLE holds one group; each factory
     * writes exactly one of the two.
     */
    private static final String ARG_ALL = "content_all";
    private static final String ARG_SINGLE = "content_single";
    private static final String ARG_TYPE = "content_type";
    private static final String SCREEN_NAME = "screen_name";

    private PremiumSavedContentBinding2 binding;
    /**
     * Holds exactly one group when the fragment was created by newInstanceSingle.
     */
    private ArrayList<PremiumContent> contents;
    /**
     * In single mode the adapter still builds header rows but leaves their category text empty.
     */
    private boolean single;
    private CollectionType contentType;
    private String screenName;

    @Override
    @NonNull
    public String getTitle() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = PremiumSavedContentBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The async callbacks below test binding for null, so clearing it here stops them from
        // touching views after the view is destroyed.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(binding==null) return;
        Bundle args = getArguments();
        if(isFragmentActive()&&args!=null) {
            if(args.getSerializable(ARG_ALL)!=null) {
                contents = (ArrayList<PremiumContent>) args.getSerializable(ARG_ALL);
                single = false;
            }
            // Checked after ARG_ALL, so if both keys were present the single group would replace
            // the list and single would be true.
            if(args.getSerializable(ARG_SINGLE)!=null) {
                contents = new ArrayList<>();
                contents.add((PremiumContent) args.getSerializable(ARG_SINGLE));
                single = true;
            }
            contentType = (CollectionType)args.getSerializable(ARG_TYPE);
            screenName = args.getString(SCREEN_NAME);
        }

        // Header rows are built without a click listener, so this handler only receives taps on
        // item rows.
        NoOpItemClickListener rowListener = new NoOpItemClickListener() {
            @Override public void onItemClick(@NonNull final ItemViewHolder viewHolder,
                    final int id) {
                // The connection check comes before every branch, so no item opens while the
                // device is offline.
                if(NetworkMonitor.getInstance().isDisconnected()) {
                    ErrorDialogs.showNeedInternet(getContext());
                    return;
                }
                // The row was attached to the view in onBindViewHolder under tag_bundle_data.
                AdapterRow row = (AdapterRow) viewHolder.getTag(R.id.item_row_layout, R.id.tag_bundle_data);
                PremiumContentItem pci = row==null ? null : row.getItem();
                if(pci==null) return;
                // open diet analysis
                Intent intent = null;
                // The first matching target is used: food attachments, then a non-empty slug, then
                // a positive id. An item with none of these opens nothing.
                if(CollectionUtils.isNotEmpty(pci.getFoodAttachmentList())) {
                    DietAnalysisActivity.LaunchParams params =
                            new DietAnalysisActivity.LaunchParams(pci.getFoodAttachmentList(),pci.getSlug(), true);
                    intent = DietAnalysisActivity.newIntent(getActivity(), params);
                }
                // open web-view
                else if(!TextUtils.isEmpty(pci.getSlug())) {
                    // For example, the slug "abc" gives the server URL followed by "/premium/abc".
                    intent = new H2ContainerActivity.IntentBuilder(getActivity(), "h2_web_view").setShowToolbar(true)
                            .setUrl(ServerConfig.getInstance().getServerUrl()+"/premium/"+pci.getSlug())
                            .setAnimation("slide").build();
                }
                // open interactive form from chat-history
                else if (pci.getId() > 0) {
                    // Looks up the local chat message that matches the item's name, its creation
                    // time and the ObvoNia attribute value.
                    MessageRecord msgRecord = H2RoomDb.Companion.getInstance().messageDao().findMessage(pci.getName(), pci.getCreatedAt(), CommentAttribute.ObvoNia.INSTANCE.getValue());
                    if(msgRecord==null) {
                        // if lost chat-history record, create cache for form-obj before follow-up intent-open.
                        CollectionDetailApi task = new CollectionDetailApi(pci.getId());
                        task.success((String rsp)-> openFormIfNeeded(pci,rsp));
                        task.start();
                        return;
                    }
                    else intent = ObvoNiaActivity.createMessageIntent(getActivity(), new Message(msgRecord));
                }

                // The fragment may have stopped being active during the database lookup, so
                // activity is checked again just before starting the screen.
                if(isFragmentActive()&&intent!=null) startActivity(intent);
            }

            // Runs when the detail request succeeds. It caches the response as a form and opens
            // the form screen only if a form object was produced with a nonzero connect id and the
            // fragment still has an activity.
            private void openFormIfNeeded(PremiumContentItem pci,String rsp) {
                if(rsp==null||!isFragmentActive()) return;
                FormObj formObj = ObvoNiaCache.Companion.getInstance().cacheForm(pci.getId(), rsp);
                if(formObj==null||formObj.getFormConnectId()==0||getActivity()==null) return;
                Intent intent = ObvoNiaActivity.createFormIntent(getActivity(), pci.getId());
                if(intent!=null) startActivity(intent);
            }
        };
        // For example, group A with two items and group B with none gives [A header, A1, A2, B
        // header].
        ArrayList<AdapterRow> rows = buildRows(contents);
        SavedContentAdapter adapter = new SavedContentAdapter(single,rows, rowListener);
        // Long press to delete is enabled only for the ANALYSIS content type. The adapter must
        // receive the listener before setAdapter, because it is applied when view holders are
        // created.
        if(CollectionType.ANALYSIS==contentType) adapter.setLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(final View v) {
                // Only bound item rows carry a position tag, so a view without one is consumed and
                // nothing happens.
                if(v==null||v.getTag(R.id.tag_bundle_position)==null) return true;
                if(!isFragmentActive()) return false;
                // The current position comes from the view holder and not from the tag.
                // notifyItemRemoved does not rebind the rows below a removed row, so their tags
                // can hold stale positions.
                final RecyclerView.ViewHolder vh = binding.recyclerView.findContainingViewHolder(v);
                final int pos = vh==null ? RecyclerView.NO_POSITION : vh.getAdapterPosition();
                if(pos==RecyclerView.NO_POSITION) return true;
                final PremiumContentItem pci = ((SavedContentAdapter) binding.recyclerView.getAdapter()).getItem(pos);
                // Nothing is sent to the server unless the user confirms. Cancelling does nothing.
                SavedAnalysisDialogs.showDeleteConfirm(getContext(), pci.getName(), new DialogClickListener() {
                    // Removes the row at the position captured when the long press happened. The
                    // fragment and binding are checked first because this runs after a network
                    // call.
                    private void onRemoved(final int pos,final String collection) {
                        if(!isFragmentActive()||binding==null) return;
                        ((SavedContentAdapter) binding.recyclerView.getAdapter()).removeItem(pos);
                        binding.recyclerView.getAdapter().notifyItemRemoved(pos);
                    }
                    private void onRemoveFailed(final int err, final String msg) {
                        if(!isFragmentActive()) return;
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onClick(final DialogInterface dialog, final int which) {
                        // The request carries the item's slug with the flag set to false. The row
                        // is removed only if the request succeeds, and a failure shows the server
                        // message in a toast.
                        Collection collection = new Collection(pci.getSlug(), false);
                        CollectionCreateApi task = new CollectionCreateApi(collection);
                        task.success((String rsp)-> onRemoved(pos,rsp));
                        task.fail((int err, String msg)->onRemoveFailed(err,msg));
                        task.start();
                    }
                }, new CancelListener() {
                    @Override public void onClick(final DialogInterface dialog, final int which) {}
                });
                return true;
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The divider drawable is shared by all rows, and the decoration reads its intrinsic
        // height for both the spacing and the drawn line.
        DividerDecoration diDe = new DividerDecoration(ResourcesCompat.getDrawable(getResources(), R.drawable.divider,null));
        binding.recyclerView.addItemDecoration(diDe);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Every group adds its header row even when it has no items, and items keep their group's
     * category so each row can report it.
     */
    private ArrayList<AdapterRow> buildRows(ArrayList<PremiumContent> contents) {
        ArrayList<AdapterRow> rows = new ArrayList();
        for(int i=0;i<contents.size();i++) {
            PremiumContent curr = contents.get(i);
            rows.add(new AdapterRow(curr.getCategory()));
            List<PremiumContentItem> items = curr.getRows();
            if(CollectionUtils.isEmpty(items)) continue;
            for(int j=0;j<items.size();j++) {
                PremiumContentItem item = items.get(j);
                rows.add(new AdapterRow(curr.getCategory(),item));
            }
        }
        return rows;
    }

    /**
     * Keeps the rows list it was given, not a copy. removeItem changes that list, and the caller
     * must notify the change.
     */
    private static class SavedContentAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final ArrayList<AdapterRow> rows;
        private final ItemViewHolder.OnItemClickListener rowListener;
        private View.OnLongClickListener longClickListener;
        private boolean single;

        public SavedContentAdapter(boolean single,ArrayList<AdapterRow> rows, ItemViewHolder.OnItemClickListener rowListener) {
            this.single = single;
            this.rows = rows;
            this.rowListener = rowListener;
        }

        /**
         * Returns null when pos is at or beyond the row count. It also returns null for a header
         * row, because header rows hold no item.
         */
        public PremiumContentItem getItem(final int pos) {
            return CollectionUtils.size(rows)<=pos? null : rows.get(pos).item;
        }

        public boolean isCategoryAt(final int pos) {
            return CollectionUtils.size(rows)<=pos ? false : rows.get(pos).categoryRow;
        }

        @NonNull @Override public ItemViewHolder onCreateViewHolder(
                @NonNull final ViewGroup parent, final int viewType) {
            // Header holders get no click listener. Only view type 1, an item without a date, gets
            // the long-click listener, and it may be null if none was set.
            ItemViewHolder holder = null;
            if(viewType==0) holder = new ItemViewHolder(R.layout.item_premium_saved_content_header, parent,
                    null);
            else if(viewType==1) {
                holder = new ItemViewHolder(R.layout.item_premium_saved_content_1line, parent, rowListener);
                holder.setOnLongClickListener(R.id.item_row_layout, longClickListener);
            }
            else if(viewType==2) holder = new ItemViewHolder(R.layout.item_premium_saved_content_2lines, parent,
                    rowListener);
            return holder;
        }

        @Override public void onBindViewHolder(@NonNull final ItemViewHolder holder,
                final int position) {
            int viewType = holder.getItemViewType();
            AdapterRow row = rows.get(position);
            if(viewType==0) {
                // In single mode the header text is blank, since only one category is shown.
                holder.setText(R.id.tv_category, single ? "" : row.getCategory());
            }
            else {
                PremiumContentItem item = row.getItem();
                holder.setText(R.id.tv_text1, item.getName());
                // The date line is filled only when a creation time exists. This matches view type
                // 2, which uses the two-line layout.
                if (item.getCreatedAt()!=null) holder.setText(R.id.tv_text2,
                        DateExtensionsKt.formatSkeletonAlt(item.getCreatedAt(), "date_with_year"));
                holder.setTag(R.id.item_row_layout, R.id.tag_bundle_data, row);
                // Stores this row's position so the long-click handler can tell item rows from
                // headers.
                holder.setTag(R.id.item_row_layout, R.id.tag_bundle_position, position);
            }
        }

        @Override public int getItemCount() {
            return CollectionUtils.size(rows);
        }

        // 0: category header, 1: item without date, 2: item with date
        @Override public int getItemViewType(final int position) {
            // With an empty row list this returns header type 0 instead of indexing into the list.
            if(CollectionUtils.isEmpty(rows)) return 0;
            else return rows.get(position).categoryRow ? 0 : rows.get(position).item.getCreatedAt()==null ? 1 : 2;
        }

        public void setLongClickListener(final View.OnLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        /**
         * Positions at or beyond the row count are ignored. Only the item row is removed, so its
         * category header stays even if it was the last item.
         */
        public void removeItem(final int pos) {
            if(CollectionUtils.size(rows)<=pos) return;
            rows.remove(pos);
        }
    }

    /**
     * A row is either a category header with a null item or an item row with its category.
     * categoryRow records which kind it is.
     */
    private class AdapterRow {
        private String category;
        private PremiumContentItem item;
        private boolean categoryRow;

        public AdapterRow(final String category) {
            categoryRow = true;
            this.category = category;
        }

        public AdapterRow(final String category, final PremiumContentItem item) {
            categoryRow = false;
            this.category = category;
            this.item = item;
        }

        public String getCategory() {
            return category;
        }

        public PremiumContentItem getItem() {
            return item;
        }
    }

    /**
     * Reserves space under every child and draws the divider there. The line is inset on the left
     * only between two item rows, so the breaks before and after headers span the full width.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * The inset in dp, converted to pixels when each divider is drawn.
         */
        private final int spacing = 15;
        private final Drawable divider;

        public DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Each row gets extra bottom space equal to the divider height. Nothing is added on
            // the other sides.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }

        @Override public void onDraw(@NonNull final Canvas c, @NonNull final RecyclerView parent,
                @NonNull final RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The divider spans the list's inner width, between its left and right padding.
            int right = parent.getWidth() - parent.getPaddingRight();
            SavedContentAdapter adapter = (SavedContentAdapter) parent.getAdapter();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The divider starts just below the child's bottom margin, where getItemOffsets
                // left room.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                int prev = i - 1;
                int next = i + 1;
                // indent the divider between two item rows, full width elsewhere
                int adapterPos = parent.getChildAdapterPosition(child);
                // Example: visible children at adapter positions 0 (header), 1 and 2 (items).
                // Child 1 has a previous and a next child, and neither position 1 nor 2 is a
                // header, so it is inset by 15 dp. Child 2 is the last visible child, so its
                // divider is full width.
                int space = prev>=0&&next<childCount&&adapterPos!=RecyclerView.NO_POSITION&&!adapter.isCategoryAt(adapterPos)&&!adapter.isCategoryAt(adapterPos+1) ? DensityUtils.dpToPx(spacing) : 0;
                divider.setBounds(left+space, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Creates a list of several groups. The headers show their category text and the type decides
     * whether long-press deletion is enabled.
     */
    public static PremiumSavedContentFragment newInstanceAll(ArrayList<PremiumContent> contents, CollectionType type,String screenName) {
        PremiumSavedContentFragment fragment = new PremiumSavedContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ALL, contents);
        args.putSerializable(ARG_TYPE, type);
        args.putString(SCREEN_NAME, screenName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a list of one group. onViewCreated wraps it in a list and blanks its header text.
     */
    public static PremiumSavedContentFragment newInstanceSingle(PremiumContent content, CollectionType type,String screenName) {
        PremiumSavedContentFragment fragment = new PremiumSavedContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SINGLE, content);
        args.putSerializable(ARG_TYPE, type);
        args.putString(SCREEN_NAME, screenName);
        fragment.setArguments(args);
        return fragment;
    }
}
