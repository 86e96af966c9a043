/*
 * Jackson builds one live channel from JSON: id, display name, icon, category values, archive,
 * type, EPG flag, view order and a raw stream URL. getStream turns that raw URL into a playable
 * one. It loads a LoginModel through Utils.loadUserData and replaces the {user} and {pass}
 * placeholders with its username and password. getStreamUrl returns the template unchanged.
 */
package ps.intro.ataneenvip.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import util.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TChannel implements Serializable
{
	@JsonProperty("id")
	private int id;

	@JsonProperty("stream_display_name")
	private String streamDisplayName;

	@JsonProperty("stream_url")
	private String streamUrl;

	/**
	 * category_id is an int here, while TMovies keeps its category_id as a String.
	 */
	@JsonProperty("category_id")
	private int categoryId;

	@JsonProperty("stream_icon")
	private String streamIcon;

	@JsonProperty("tv_archive")
	private String tvArchive;

	@JsonProperty("type")
	private String type;

	/**
	 * has_epg is an int rather than a boolean, so an absent key reads as 0.
	 */
	@JsonProperty("has_epg")
	private int hasEpg;

	/**
	 * catid is a String kept apart from the int categoryId; each is filled only from its own JSON
	 * key.
	 */
	@JsonProperty("catid")
	private String catid;

	@JsonProperty("view_order")
	private int viewOrder;

	/**
	 * Not annotated; it starts false for every new instance and changes through setSelected.
	 */
	private boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Builds a channel in code without JSON. Fields not passed in, such as type, catid and hasEpg,
	 * stay null or 0, and selected stays false.
	 */
	public TChannel(int categoryId, String streamIcon, int id, String streamDisplayName, String streamUrl)
	{
		this.categoryId = categoryId;
		this.streamIcon = streamIcon;
		this.id = id;
		this.streamDisplayName = streamDisplayName;
		this.streamUrl = streamUrl;
	}

	public TChannel()
	{

	}

	public int getCategoryId(){
		return categoryId;
	}

	public String getCatid(){
		return catid;
	}

	public int getHasEpg(){
		return hasEpg;
	}

	public int getId(){
		return id;
	}

	public String getStream()
	{
		// Logs the raw template, before any substitution.
		Log.i("STREAM URL",""+ streamUrl);
		// Fill the {user} and {pass} placeholders with the stored login
		LoginModel loginData = Utils.loadUserData(LoginModel.class);
		// Each replace swaps every occurrence of its placeholder. For example,
		// live/{user}/{pass}/7 with username a and password b becomes live/a/b/7. String.replace
		// throws NullPointerException if a replacement value is null.
		return streamUrl.replace("{user}", loginData.getUsername()).replace("{pass}", loginData.getPassword());
	}

	public String getStreamDisplayName(){
		return streamDisplayName;
	}

	public String getStreamIcon() {
		return streamIcon;
	}

	/**
	 * Returns the stored template with placeholders intact; getStream returns the filled URL.
	 */
	public String getStreamUrl(){
		return streamUrl;
	}

	public String getTvArchive(){
		return tvArchive;
	}

	public String getType(){
		return type;
	}

	public int getViewOrder(){
		return viewOrder;
	}
}
