package com.meltara.speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;

import java.util.List;

/**
 * Shows one reward row per entry. The list is held by reference, so changes to it need a notify
 * call to appear.
 */
public class RewardAdapter extends RecyclerView.Adapter {

    public List<AdvertGoodsInfo.RewardListDTO> rewards;

    public RewardAdapter(List<AdvertGoodsInfo.RewardListDTO> rewards) {
        this.rewards = rewards;
    }

    /**
     * Required method for determining the count of items we have.
     */
    @Override
    public int getItemCount() {
        // Precondition: rewards is non-null. A null list throws here.
        return rewards.size();
    }

    /**
     * Required method that binds the data to the viewholder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RewardViewHolder rewardViewHolder = (RewardViewHolder) holder;

        AdvertGoodsInfo.RewardListDTO reward = rewards.get(position);

        // A null entry returns early, so the recycled row keeps the texts it showed last.
        if (reward == null) {
            return;
        }
        // Appending "" makes setText receive text. A bare int would pick the overload that reads a
        // string resource id.
        rewardViewHolder.money.setText(reward.getMoney()+"");
        rewardViewHolder.title.setText(reward.getRewardTypeName());
        rewardViewHolder.subtitle.setText(reward.getRewardTypeRemarks());
        rewardViewHolder.tip.setText(reward.getTip());
    }

    // Describes an item view and its place within the RecyclerView
    public class RewardViewHolder extends RecyclerView.ViewHolder {


        public TextView money;
        public TextView title;
        public TextView subtitle;
        public TextView tip;

        /**
         * Constructor for our ViewHolder. Within this constructor, we get a reference to our
         * TextViews
         *
         * @param itemView The View that you inflated in
         *                 {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}
         */
        public RewardViewHolder(@NonNull View itemView) {
            super(itemView);
            // All four ids must exist in the item layout. findViewById returns null for a missing
            // one, and binding would then throw.
            money = itemView.findViewById(R.id.xlx_voice_mall_money);
            title = itemView.findViewById(R.id.xlx_voice_mall_title);
            subtitle = itemView.findViewById(R.id.xlx_voice_mall_subtitle);
            tip= itemView.findViewById(R.id.xlx_voice_mall_tip);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId ;
        layoutId = R.layout.xlx_voice_layout_mall_reward_item;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RewardViewHolder(itemView);
    }


}
