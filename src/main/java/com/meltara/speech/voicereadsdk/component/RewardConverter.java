package com.meltara.speech.voicereadsdk.component;

import android.os.Bundle;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the reward level for an ad price (icpm) from the ad's reward map: the level of that price,
 * else the highest level priced below it, else the lowest level. A level once picked for an ad's
 * price and step stays the same for the rest of that ad's flow, also across page recreation.
 */
public class RewardConverter {
    private static final String STATE_KEY = "STATE_REWARD_CONVERTER";
    private static HashMap<String, AdReward> picked = new HashMap<>();

    public static AdReward getReward(String logId, HashMap<Float, AdReward> rewardMap, float icpm, int stepNum) {
        String key = logId + "_" + icpm + "_" + stepNum;
        AdReward reward = picked.get(key);
        if (reward != null || rewardMap == null || rewardMap.isEmpty()) {
            return reward;
        }
        reward = rewardMap.get(icpm);
        if (reward == null) {
            Float below = null;
            Float lowest = null;
            for (Float price : rewardMap.keySet()) {
                if (price <= icpm && (below == null || price > below)) below = price;
                if (lowest == null || price < lowest) lowest = price;
            }
            reward = rewardMap.get(below != null ? below : lowest);
        }
        picked.put(key, reward);
        return reward;
    }

    public static void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_KEY, picked);
    }

    @SuppressWarnings("unchecked")
    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        Object saved = savedInstanceState.getSerializable(STATE_KEY);
        if (saved instanceof Map) {
            picked = new HashMap<>((Map<String, AdReward>) saved);
        }
    }
}
