/*
 * Serializable offer model: public fields filled from outside, plain getters and setters, and a
 * few derived checks. Status comes from two sources. isPending, isNone and isClosed compare the
 * status object's result with the STATE values, while isActive reads the separate integer state
 * field. Several getters replace nulls with defaults (featured false, level 0, discount zero), and
 * getStatusText and getDisplayName build display text from name, progress counters, deadline and
 * titles.
 */
package app.offer;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.util.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class BaseOffer implements Serializable {
    // 空状态常量
    public static final Integer STATE_NONE = 0;
    // 活动状态常量
    public static final Integer STATE_ACTIVE = 1;
    // 待定状态常量
    public static final Integer STATE_PENDING = -1;
    // 关闭状态常量
    public static final Integer STATE_CLOSED = -2;
    // 是否精选字段
    public Boolean featured;
    // 级别字段
    public Integer level;
    // 排序字段
    public Integer sortOrder;
    // 截止日期字段
    public Long deadline;
    // 最大数量字段
    public Integer maxCount;
    // 是否完成字段
    public Boolean completed;
    // 位置字段
    public Integer position;
    // 提示字段
    public String hint;
    // 得分字段
    public Integer score;
    // ID字段
    public Integer id;
    // 类型字段
    public int type;
    // 渠道字段
    public String channel;
    // 副标题字段
    public String subtitle;
    // 标题字段
    public String title;
    // 展示标题字段
    public String displayTitle;
    // 名称字段
    public String name;
    // URL字段
    public String url;
    // 价格字段
    public BigDecimal price;
    // 描述字段
    public String description;
    // 排名字段
    public Integer rank;
    // 状态字段
    public OfferStatus status;
    // 评分字段
    public Double rating;
    // 折扣字段
    public BigDecimal discount;
    // 代码字段
    public String code;
    // 是否启用字段
    public Boolean enabled;
    // 配额字段
    public Integer quota;
    // 附件字段
    public List<Resource> attachments;
    // 资源字段
    public List<Resource> resources;
    // 优先级字段
    public Integer priority;
    // 是否可领取字段
    public Boolean claimable;
    // 状态字段
    public Integer state;
    // 短名称字段
    public String shortName;
    // 当前数量字段
    public Integer current;
    // 所需数量字段
    public Integer required;
    // 标签字段
    public String tag;
    // 初始化字段
    public boolean initialized = false;
    // 加载字段
    public boolean loaded = false;

    // 判断是否已推广
    public boolean isPromoted() {
        // Reads the channel field directly rather than getChannel, so a subclass that overrides
        // getChannel does not change this result; "hp" or "cpa" counts as promoted whatever
        // completed holds.
        if (!TextUtils.isEmpty(channel) && (channel.equals("hp") || channel.equals("cpa"))) {
            return true;
        }
        // Otherwise promoted only when completed is non-null and true; null counts as not
        // completed.
        return completed != null && completed;
    }

    // 精选且级别为 1 时附带进度或下一组开启时间
    public String getStatusText() {
        // Only featured offers at level 1 get the extended text; a null featured or level falls
        // back to false or 0, so such offers just return name.
        if (isFeatured() && getLevel() == 1) {
            StringBuilder sb = new StringBuilder(128);
            // A null or non-positive deadline means no countdown, so the progress form is shown;
            // e.g. name "A", current 2, required 5 gives "A(2/5)".
            if (deadline != null && deadline > 0) {
                long now = new Date().getTime();
                // Deadline is compared as epoch milliseconds with the current time; once reached,
                // progress is shown, before that a message with the deadline formatted as HH:mm.
                if (now >= deadline) {
                    sb.append(name).append("(").append(current).append("/").append(required).append(")");
                } else {
                    sb.append("别走开！").append(DateUtils.format(deadline,
                            "HH:mm")).append("开启下一组");
                }
            } else {
                sb.append(name).append("(").append(current).append("/").append(required).append(")");
            }
            return sb.toString();
        }
        return name;
    }

    // 重写equals方法
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseOffer offer = (BaseOffer) o;
        // id, priority and state treat null as 0, so a null id equals an id of 0; every later
        // field must be non-null on this object, so two distinct offers with, say, a null title
        // are never equal; discount uses BigDecimal.equals, so 1.0 and 1.00 differ.
        return (id == null ? Integer.valueOf(0) : id).equals(offer.id == null ? 0 : offer.id) &&
                (priority == null ? Integer.valueOf(0) : priority).equals(offer.priority == null ? 0 : offer.priority) &&
                (state == null ? Integer.valueOf(0) : state).equals(offer.state == null ? 0 : offer.state) &&
                type == offer.type &&
                channel != null && channel.equals(offer.channel) &&
                title != null && title.equals(offer.title) &&
                displayTitle != null && displayTitle.equals(offer.displayTitle) &&
                name != null && name.equals(offer.name) &&
                rank != null && rank.equals(offer.rank) &&
                rating != null && rating.equals(offer.rating) &&
                discount != null && discount.equals(offer.discount) &&
                claimable != null && claimable.equals(offer.claimable);
    }

    // 重写hashCode方法
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Objects.hash needs API 19, hence the KITKAT annotation; it covers the same twelve fields
        // that equals compares.
        return Objects.hash(id, type, channel, title, displayTitle, name, rank, rating, discount, priority, claimable, state);
    }

    // 展示标题为空时使用标题
    public String getDisplayName() {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to title, which may
        // itself be null.
        if (TextUtils.isEmpty(displayTitle)) {
            return title;
        }
        return displayTitle;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public String getHint2() {
        return hint;
    }

    public List<Resource> getResources2() {
        return resources;
    }

    public Integer getPosition2() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    // 是否待定
    public boolean isPending() {
        // A missing status object counts as pending; otherwise pending means the status result
        // equals -1.
        return (status == null || status.getResult().equals(STATE_PENDING));
    }

    // 是否为空状态
    public boolean isNone() {
        // Unlike isPending, a null status is not treated as none; none means a result of 0.
        return (status != null && status.getResult().equals(OfferStatus.STATE_NONE));
    }

    public boolean isActive() {
        // Reads the integer state field, not the status object, and is true only for 1.
        return (state != null && state == 1);
    }

    public boolean isClaimable() {
        // Needs a quota, enabled explicitly false (null counts as enabled, see isEnabled) and
        // claimable explicitly true.
        return (hasQuota() && !isEnabled() && claimable != null && claimable);
    }

    public boolean isEnabled() {
        return enabled == null || enabled;
    }

    // 是否已关闭
    public boolean isClosed() {
        return (status != null && status.getResult().equals(OfferStatus.STATE_CLOSED));
    }

    public boolean hasQuota() {
        // Only null-checks quota, so a quota of 0 still counts; Offer widens this to a non-empty
        // step list as well.
        return quota != null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setQuota(Integer quota) {
        this.quota = quota;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    // 设置类型
    public void setType(int type) {
        this.type = type;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getChannel() { return channel; }

    public Boolean getCompleted() {
        return completed;
    }
    // 描述
    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
    // 状态
    public Integer getState() { return state; }
    // 是否精选
    public Boolean isFeatured() {
        return featured == null ? false : featured;
    }
    // 级别
    public Integer getLevel() {
        return level != null ? level : 0;
    }
    // 小名
    public String getShortName() {
        return shortName;
    }
    // 副标题
    public String getSubtitle() {
        return subtitle;
    }
    // 截至时间
    public Long getDeadline() { return deadline; }

    public String getCode() { return code; }

    public Integer getSortOrder() { return sortOrder;     }

    // 获取折扣
    public BigDecimal getDiscount() {
        // Null discount reads as BigDecimal.ZERO, so callers can do arithmetic without a null
        // check; price has no such default.
        return discount == null ? BigDecimal.ZERO : discount;
    }
    // 价格
    public BigDecimal getPrice() {
        return price;
    }
    // 名称
    public String getName() {
        return name;
    }
    // 排名
    public Integer getRank() {
        return rank;
    }

    public List<Resource> getAttachments() {
        return attachments;
    }

    public OfferStatus getStatus() {
        return status;
    }

    public Integer getQuota() {
        return quota;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getId() {
        return id;
    }
    // 类型
    public int getType() {
        return type;
    }
}
