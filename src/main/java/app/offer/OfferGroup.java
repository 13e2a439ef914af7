/*
 * Serializable offer group with an id, a name and a member list; identity rests on id and name
 * alone, so groups with different members are equal.
 */
package app.offer;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OfferGroup implements Serializable {

    // 组 ID
    public Integer groupId;
    // 组名
    public String groupName;
    // 成员列表
    public List<GroupMember> members;

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public List<Integer> getMemberIds() {
        // Returns null rather than an empty list when members is null; otherwise the ids in member
        // order, null ids included.
        List<Integer> ids = null;
        if (members != null) {
            ids = new ArrayList<>(members.size());
            for (GroupMember member : members) {
                ids.add(member.getId());
            }
        }
        return ids;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OfferGroup offerGroup = (OfferGroup) o;
        // Members are left out of both equality and hashing, which keeps the two consistent.
        return Objects.equals(groupId, offerGroup.groupId) &&
                Objects.equals(groupName, offerGroup.groupName);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(groupId, groupName);
    }
}
