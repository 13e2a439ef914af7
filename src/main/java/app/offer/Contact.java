/*
 * Serializable holder for contact email and phone strings, each possibly null and returned as
 * stored.
 */
package app.offer;

import java.io.Serializable;

/**
 * 联络信息
 */
public class Contact implements Serializable {
    // 联系电子邮件字段
    public String contactEmail;
    // 联系电话字段
    public String contactPhone;

    // 获取电子邮件
    public String getContactEmail() {
        return contactEmail;
    }

    // 获取联系电话
    public String getContactPhone() {
        return contactPhone;
    }
}
