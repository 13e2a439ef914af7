/*
 * Read-only description of a goods ad: the buy button and link, picture, name, introduction, close
 * timings, package names, reward list and tips. There are only getters, so nothing in this class
 * changes a value once it is set.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class AdvertGoodsInfo {
    private String buyButton;
    private String buyUrl;
    /**
     * The link type is a plain integer, and this class gives no meaning for its values.
     */
    private int buyUrlType;
    private String goodPic;
    private String goodsIntroduction;
    private String goodsName;
    /**
     * layerCloseTime and pageCloseShowTime are plain integers, and this class gives no unit for
     * either.
     */
    private int layerCloseTime;
    /**
     * Has no default, so it is null when never set; readers must check before iterating.
     */
    private List<String> packageNames;
    private String pageButton;
    private int pageCloseShowTime;
    /**
     * Each entry is a RewardListDTO: an amount as a float, plus its type name, remarks and tip.
     */
    private List<RewardListDTO> rewardList;
    private String rewardTip;
    private String tip;
    private String subtitle;
    private String unInstallTips;
    private String videoPath;

    public String getBuyButton() {
        return buyButton;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public int getBuyUrlType() {
        return buyUrlType;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public String getGoodsIntroduction() {
        return goodsIntroduction;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getLayerCloseTime() {
        return layerCloseTime;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    public String getPageButton() {
        return pageButton;
    }

    public int getPageCloseShowTime() {
        return pageCloseShowTime;
    }

    public List<RewardListDTO> getRewardList() {
        return rewardList;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public String getTip() {
        return tip;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUnInstallTips() {
        return unInstallTips;
    }

    public String getVideoPath() {
        return videoPath;
    }


    /**
     * One reward line. money is a float, so an amount such as 0.5 is kept as it is instead of
     * being cut to an integer.
     */
    public static class RewardListDTO {
        private float money;
        private String rewardTypeName;
        private String rewardTypeRemarks;
        private String tip;

        public float getMoney() {
            return money;
        }

        public String getRewardTypeName() {
            return rewardTypeName;
        }

        public String getRewardTypeRemarks() {
            return rewardTypeRemarks;
        }

        public String getTip() {
            return tip;
        }

    }
}
