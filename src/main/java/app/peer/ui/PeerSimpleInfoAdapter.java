/*
 * RecyclerView adapter that shows peer recommendations. setPeers swaps in the list and redraws
 * every row. Each holder is built from item_peer_simple_info with the shared click listener.
 * onBindViewHolder fills in name, age, avatar, diabetes type, average blood glucose, A1c and an
 * optional recent-status block. getStatusText builds that block's text from the status type.
 */
package app.peer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h2.models.peer.enums.StatusAnnotation;
import com.h2.peer.data.emuns.RecentStatusType;
import com.h2.peer.data.model.PeerRecommendInfo;
import com.h2.peer.data.model.RecentStatus;
import com.evvezo.android.h2syncapp.R;

import app.avatar.AvatarResources;
import app.diary.ui3.ItemViewHolder;
import app.ui.util.CollectionUtils;
import app.files3.DensityUtils;
import format.number.NumberFormatter;
import imageloader.ImageLoader;

import java.util.ArrayList;

public class PeerSimpleInfoAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Given to every holder created, so all rows report clicks to the same listener.
     */
    private ItemViewHolder.OnItemClickListener listener;
    /**
     * Null until setPeers is called. Item count and lookups go through CollectionUtils.size rather
     * than peers.size().
     */
    private ArrayList<PeerRecommendInfo> peers;

    public PeerSimpleInfoAdapter(ItemViewHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    private String getStatusText(@NonNull RecentStatus recentStatus) {
        // Status types with no case below, such as NONE, fall to the default branch and return
        // this empty string.
        String statusText = "";
        RecentStatusType type = recentStatus.getType();
        switch (type) {
            case TYPE_A1C:
                // A1c is shown as a float with one decimal, followed by the status's own unit.
                statusText = String.format(
                        DensityUtils.getString(R.string.peer_recent_status_a1c),
                        NumberFormatter.formatFloat(((float) recentStatus.getValue()), 1),
                        recentStatus.getUnit());
                break;

            case TYPE_AVG_BG:
                // The unit match ignores case, and a null unit takes the else branch. For mg/dL,
                // from and to are cast to int, which truncates, so 120.9 shows as 120. Other units
                // keep one decimal.
                if ("mg/dL".equalsIgnoreCase(recentStatus.getUnit())) {
                    statusText = String.format(
                            DensityUtils.getString(R.string.peer_recent_status_avg_bg),
                            (int) recentStatus.getFrom(),
                            (int) recentStatus.getTo());
                } else {
                    statusText = String.format(
                            DensityUtils.getString(R.string.peer_recent_status_avg_bg),
                            NumberFormatter.formatFloat((float) recentStatus.getFrom(), 1),
                            NumberFormatter.formatFloat((float) recentStatus.getTo(), 1));
                }
                break;

            case TYPE_EXP_STORY:
                statusText = DensityUtils.getString(R.string.peer_recent_status_exp_story);
                break;

            case TYPE_EXP_FOOD:
                statusText = DensityUtils.getString(R.string.peer_recent_status_exp_food);
                break;

            case TYPE_EXP_MEDICATION:
                statusText = DensityUtils.getString(R.string.peer_recent_status_exp_medication);
                break;

            case TYPE_EXP_SPORT:
                statusText = DensityUtils.getString(R.string.peer_recent_status_exp_sport);
                break;

            case TYPE_NEW_COMMENT:
                statusText = DensityUtils.getString(R.string.peer_recent_status_new_comment);
                break;

            default:
                break;
        }

        return statusText;
    }

    @Nullable
    public ArrayList<PeerRecommendInfo> getPeers() {
        return peers;
    }

    @Nullable
    public PeerRecommendInfo getPeer(int position) {
        // Returns null for any position at or past the end of the list, including when the list is
        // empty.
        if (CollectionUtils.size(peers) > position) {
            return peers.get(position);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        PeerRecommendInfo peer = peers.get(position);
        holder.setText(R.id.tv_name, peer.getNickname());

        // Age is hidden unless it is positive, but its text is set either way.
        holder.setVisibility(R.id.tv_age, peer.getAge() > 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_age, String.format(DensityUtils.getString(R.string.years_old), peer.getAge()));

        // Loads the avatar URL with a gender-based placeholder and crops it to a circle.
        ImageLoader.Companion.with(holder.getContext())
                .loadUrl(peer.getPicture())
                .placeholderRes(AvatarResources.defaultPhotoRes(peer.getProfile().getGender()))
                .circleCrop()
                .into((ImageView) holder.findView(R.id.iv_avatar));

        holder.setTextFromResource(R.id.tv_diabetes_type, peer.getDiabetesType().getStringResId());

        // set bg
        holder.setTextColorRes(R.id.tv_avg_bg, peer.getAverageBloodGlucoseStatusTextColor());
        // average blood glucose value
        if (peer.getAverageBloodGlucoseValue() < .01) {
            holder.setText(R.id.tv_avg_bg, DensityUtils.getString(R.string.peer_na));
            holder.setImageColorFilter(R.id.iv_bg, StatusAnnotation.getResByValue(StatusAnnotation.NORMAL));
        } else {
            float avg = ((float) peer.getAverageBloodGlucoseValue());
            // mg/dL readings show with no decimals. Any other unit, such as a mmol/L style
            // reading, shows one decimal.
            if ("mg/dL".equalsIgnoreCase(peer.getAverageBloodGlucoseUnit())) {
                holder.setText(R.id.tv_avg_bg, NumberFormatter.formatFloat(avg, 0));
            } else {
                holder.setText(R.id.tv_avg_bg, NumberFormatter.formatFloat(avg, 1));
            }
            holder.setImageColorFilter(R.id.iv_bg, peer.getAverageBloodGlucoseStatusTextColor());
        }

        // A1c uses the same 0.01 threshold for missing values.
        holder.setText(R.id.tv_a1c, peer.getA1c() < .01 ? DensityUtils.getString(R.string.peer_na)
                : NumberFormatter.formatFloat(peer.getA1c(), 1));

        RecentStatus recentStatus = peer.getRecentStatus();
        // The status block appears only when a status exists and its type is not NONE. Otherwise
        // the whole layout is hidden.
        if (recentStatus != null && recentStatus.getType() != RecentStatusType.NONE) {
            holder.setVisibility(R.id.user_status_layout, View.VISIBLE);
            boolean isUserUpdated = peer.isUserExperienceUpdated();
            RecentStatusType type = recentStatus.getType();
            // Sets all four views both ways on every bind, because holders are recycled and must
            // not keep the previous row's visibility. Updated peers show the icon, status text and
            // content. Others show the arrow and status text.
            holder.setVisibility(R.id.iv_user_status_arrow, isUserUpdated ? View.GONE : View.VISIBLE);
            holder.setVisibility(R.id.tv_user_status, isUserUpdated ? View.GONE : View.VISIBLE);
            holder.setVisibility(R.id.tv_user_update, isUserUpdated ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.tv_update_status, isUserUpdated ? View.VISIBLE : View.GONE);
            if (isUserUpdated) {
                TextView userUpdateTv = (TextView) holder.findView(R.id.tv_user_update);
                // The type's icon goes on the left side of the text, and the other three drawable
                // slots are cleared with 0.
                userUpdateTv.setCompoundDrawablesWithIntrinsicBounds(RecentStatusType.getIcon(type), 0, 0, 0);
                holder.setText(R.id.tv_user_update, getStatusText(recentStatus));
                holder.setText(R.id.tv_update_status, recentStatus.getContent());
            } else {
                holder.setText(R.id.tv_user_status, getStatusText(recentStatus));
            }
        } else {
            holder.setVisibility(R.id.user_status_layout, View.GONE);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.item_peer_simple_info, parent, listener);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(peers);
    }

    /**
     * Stores the caller's list reference without copying it. notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setPeers(ArrayList<PeerRecommendInfo> peers) {
        this.peers = peers;
        notifyDataSetChanged();
    }
}
