/*
 * Offer model that keeps most data in its own suffixed fields and overrides the BaseOffer getters
 * to read them: id, name, channel, subtitle, description, price, rank and status come from
 * companyId2, companyName, channel2, subtitle2, description2, totalPrice2, rank2 and status2, and
 * the matching setters write there. BaseOffer code that reads fields directly, such as isPromoted,
 * getStatusText and equals, still sees the inherited fields, which these setters leave untouched.
 * It adds tasks grouped by level and a Step list that counts toward hasQuota.
 */
package app.offer;

import app.step.Step;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class Offer extends BaseOffer {
    public Integer companyId2;
    public String subtitle2;
    public String companyName;
    public BigDecimal totalPrice2;
    public String address2;
    public String channel2;
    public String products2;
    public String code2;
    public String tagline;
    public Integer level2;
    public Integer score2;
    public Integer tag2;
    // 按级别分组的任务
    public Map<Integer, List<Task>> tasksByLevel;
    public List<String> tags2;
    public Integer priority2;
    public Integer stage2;
    public OfferStatus status2;
    public String description2;
    public Integer rank2;
    public List<Step> tasks2;

    public String getProducts2() { return products2; }

    @Override
    public String getDisplayName() {
        String displayName = getTitle();
        // Ignores displayTitle and starts from title; only channels "hp" and "cpa", read from
        // channel2 through the overridden getChannel, switch to getCpaText.
        if ("hp".equals(getChannel())
                || "cpa".equals(getChannel())) {
            displayName = getCpaText();
        }
        return displayName;
    }

    @Override
    public boolean isPending() {
        // Same rule as the base but read from status2: null status2 or a result of -1 is pending.
        return (status2 == null || status2.getResult().equals(STATE_PENDING));
    }


    @Override
    public boolean isEnabled() {
        // Goes through getEnabled, so overriding that getter changes the answer; null still means
        // enabled.
        return (getEnabled() == null || getEnabled());
    }

    @Override
    public boolean hasQuota() {
        // Besides a non-null quota, a non-empty tasks2 also counts, e.g. null quota with one step
        // gives true; an empty list does not.
        return (getQuota() != null || (tasks2 != null && tasks2.size() > 0));
    }

    public List<Step> getTasks2() {
        return tasks2;
    }

    public final String getCpaText() {
        getFallbackFilter();
        throw new NullPointerException();
    }

    @Override
    public String getChannel() {
        return channel2;
    }

    public String getTagline() {
        return tagline;
    }

    public Map<Integer, List<Task>> getTasksByLevel() {
        return tasksByLevel;
    }

    @Override
    public String getDescription() {
        return description2;
    }

    public Integer getScore2() { return score2; }

    public Integer getTag2() { return tag2; }

    public List<String> getTags2() { return tags2; }

    public String getCode2() { return code2; }

    public String getAddress2() { return address2; }

    public Integer getStage2() { return stage2; }

    public Integer getPriority2() { return priority2; }

    public Integer getLevel2() { return level2; }

    public Filter getFallbackFilter() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return subtitle2;
    }

    public Rule getRule() {
        return null;
    }

    public boolean isReady() {
        throw new NullPointerException();
    }

    public void setChannel(String channel) {
        channel2 = channel;
    }

    public void setTasks2(List<Step> tasks2) {
        this.tasks2 = tasks2;
    }

    public void setDescription(String description) {
        description2 = description;
    }

    public void setSubtitle(String subtitle) {
        subtitle2 = subtitle;
    }

    @Override
    public BigDecimal getPrice() {
        return totalPrice2;
    }

    public void setMarker(Marker marker) {}

    @Override
    public String getName() {
        return companyName;
    }

    public void setPrice(BigDecimal price) {
        totalPrice2 = price;
    }

    @Override
    public Integer getRank() {
        return rank2;
    }

    public void setName(String name) {
        companyName = name;
    }

    public void setRank(Integer rank) {
        rank2 = rank;
    }

    @Override
    public OfferStatus getStatus() {
        return status2;
    }

    public void setFallbackFilter(Filter filter) {}

    public void setRule(Rule rule) {}

    public void setStatus(OfferStatus status) {
        status2 = status;
    }

    @Override
    public Integer getId() {
        return companyId2;
    }

    public void setId(Integer id) {
        companyId2 = id;
    }
}
