/*
 * Jackson maps a channel category onto this class: id, parent id, name, icon, type, two counts,
 * view order and a lock flag. A selected flag starts false and is changed only through
 * setSelected.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TCategoryChannels implements Serializable {

	@JsonProperty("id")
	private int id;

	@JsonProperty("category_icon")
	private String categoryIcon;

	@JsonProperty("category_type")
	private int categoryType;

	@JsonProperty("stream_count")
	private int streamCount;

	@JsonProperty("view_order")
	private int viewOrder;

	@JsonProperty("isLocked")
	private boolean isLocked;

	@JsonProperty("category_name")
	private String categoryName;

	/**
	 * parent is an int, so a category sent without a parent key reads as 0.
	 */
	@JsonProperty("parent")
	private int parent;

	/**
	 * ch_count and stream_count are separate counters, stored as sent; nothing here derives one
	 * from the other.
	 */
	@JsonProperty("ch_count")
	private int chCount;

	/**
	 * Not annotated, yet the public isSelected and setSelected pair lets Jackson bind a selected
	 * key if one appears.
	 */
	private boolean selected = false;
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public int getCategoryType() {
		return categoryType;
	}

	public int getChCount() {
		return chCount;
	}

	public int getId() {
		return id;
	}

	public int getParent() {
		return parent;
	}

	public int getStreamCount() {
		return streamCount;
	}

	public int getViewOrder() {
		return viewOrder;
	}

	public boolean isIsLocked() {
		return isLocked;
	}
}
