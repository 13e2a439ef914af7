/*
 * Serializable task entry with type, label, name, description, count and order; Offer groups these
 * by level in tasksByLevel.
 */
package app.offer;

import java.io.Serializable;

public class Task implements Serializable {

    // 默认类型
    public static final Integer DEFAULT_TYPE = 1;

    public Integer type;
    public String label;
    public String name;
    public String description;
    public Integer count;
    public Integer order;

    // 获取标签
    public String getLabel() {
        return label;
    }

    // 获取名字
    public String getName() {
        return name;
    }

    // 获取描述
    public String getDescription() {
        return description;
    }

    // 获取数量
    public Integer getCount() {
        return count;
    }

    // 获取顺序
    public Integer getOrder() {
        return order;
    }

    // 判断类型是否为默认
    public boolean isDefaultType() {
        // A null type counts as default; otherwise equals compares with 1, so type 1 is default
        // and type 2 is not.
        return getType() == null || DEFAULT_TYPE.equals(getType());
    }

    // 获取类型
    public Integer getType() {
        return type;
    }
}
