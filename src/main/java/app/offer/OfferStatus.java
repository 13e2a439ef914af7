package app.offer;

import java.io.Serializable;

/**
 * 状态
 */
public class OfferStatus implements Serializable {

    // 状态码
    public Integer code;
    // 状态步骤
    public Integer step;
    // 状态结果
    public Integer result;
    // 状态标签
    public String label;
    // 状态原因
    public Integer reason;

    // 状态结果 空
    public static final Integer STATE_NONE = 0;

    // 状态结果 启用
    public static final Integer STATE_ACTIVE = 1;

    // 状态结果 待定
    public static final Integer STATE_PENDING = -1;

    // 状态结果 关闭
    public static final Integer STATE_CLOSED = -2;

    // 状态结果 默认 启用
    public static final Integer STATE_DEFAULT = STATE_ACTIVE;

    // 状态结果 初始状态 空
    public static final Integer STATE_INITIAL = STATE_NONE;

    // 获取原因
    public Integer getReason() {
        return reason;
    }
    // getCode
    public Integer getCode() {
        return code;
    }
    // getLabel
    public String getLabel() {
        return label;
    }

    // 获取结果
    public Integer getResult() {
        // BaseOffer and Offer compare this value against the STATE_ constants: -1 pending, -2
        // closed, 0 none. STATE_DEFAULT equals 1 and STATE_INITIAL equals 0.
        return result;
    }

    // 获取细节
    public Detail getDetail() {
        return null;
    }
    // 获取步骤
    public Integer getStep() {
        return step;
    }
    // 设置结果
    public void setResult(Integer result) {
        // The only setter; the other fields are set directly.
        this.result = result;
    }
}
