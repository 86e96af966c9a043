/*
 * Jackson maps a movie category onto this class: id, name, parent id, icon, stream count, order
 * and a lock flag. It also has a public selected flag. Unlike TCategoryChannels, parent_id and
 * cat_order are kept here as strings.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TCategoryMovies implements Serializable {

    @JsonProperty("id")
    private int id;
    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("parent_id")
    private String parentId;
    @JsonProperty("category_icon")
    private String categoryIcon;
    @JsonProperty("stream_count")
    private int streamCount;
    @JsonProperty("cat_order")
    private String catOrder;
    /**
     * The field is named isLocked, so its getter is isIsLocked, while the JSON key stays isLocked.
     */
    @JsonProperty("isLocked")
    private boolean isLocked;
    /**
     * Public, so callers can write it directly as well as through setSelected; both routes change
     * the same value.
     */
    public boolean selected = false;

    /**
     * This no-argument constructor lets Jackson create the object before filling fields from JSON.
     */
    public TCategoryMovies() {
    }

    /**
     * Builds a category from a name and an id only; all other fields stay null, 0 or false. For
     * example, new TCategoryMovies(name, 3) gives id 3, streamCount 0, parentId null and
     * isIsLocked false.
     */
    public TCategoryMovies(String categoryName, int id) {
        this.categoryName = categoryName;
        this.id = id;
    }

    public String getCatOrder() {
        return catOrder;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public int getStreamCount() {
        return streamCount;
    }

    public boolean isIsLocked() {
        return isLocked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
