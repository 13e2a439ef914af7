/*
 * Serializable member of an offer group with an id, a name and a mutable selection flag.
 */
package app.offer;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.Objects;

public class GroupMember implements Serializable {

    public Integer id;
    public String name;
    public boolean selected = false;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupMember that = (GroupMember) o;
        // Equality uses id and name, each null-safe, and ignores selected, so toggling selection
        // keeps a member equal and at the same hash inside sets or maps.
        return (id == null ? that.id == null : id.equals(that.id))
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; Objects.hash needs API 19.
        return Objects.hash(id, name);
    }

}
