/*
 * Holds one series entry read from JSON by Jackson. Each private field is filled from the key
 * named in its @JsonProperty, and unknown keys are skipped. The bound fields have no setters, so
 * their values come only from deserialization or from the five-argument constructor. getIcon and
 * getTitle fall back to a second field when the first is empty, and the selected flag is mutable
 * state kept alongside the data.
 */
package ps.intro.ataneenvip.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeries implements Serializable {

    @JsonProperty("backdrop")
    private String backdrop;

    @JsonProperty("cast")
    private String cast;

    @JsonProperty("catid")
    private String catid;

    @JsonProperty("director")
    private String director;

    @JsonProperty("genre")
    private String genre;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("icon_big")
    private String iconBig;

    @JsonProperty("id")
    private int id;

    @JsonProperty("last_modified")
    private String lastModified;

    @JsonProperty("plot")
    private String plot;

    @JsonProperty("rating")
    private float rating;

    @JsonProperty("releaseDate")
    private String releaseDate;

    @JsonProperty("stream_display_name")
    private String streamDisplayName;

    @JsonProperty("stream_icon")
    private String streamIcon;

    @JsonProperty("title")
    private String title;

    @JsonProperty("view_order")
    private int viewOrder;

    /**
     * Starts false and changes only through setSelected or by direct assignment, since the field
     * is public. It is not transient, so Java serialization writes it out with the rest of the
     * object.
     */
    public boolean selected = false;

    public TSeries() {
    }

    /**
     * Only the icon, rating, title, id and display name are assigned here. Every other field keeps its default:
     * null, 0 or 0f.
     */
    public TSeries(String icon, float rating, String title, int id, String streamDisplayName) {
        this.icon = icon;
        this.rating = rating;
        this.title = title;
        this.id = id;
        this.streamDisplayName = streamDisplayName;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public String getCatid() {
        return catid;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one makes this return streamIcon,
     * which may itself be null. Example: icon "" with streamIcon "s.png" gives "s.png", while icon
     * "i.png" gives "i.png" whatever streamIcon holds.
     */
    public String getIcon() {
        if (TextUtils.isEmpty(icon)) {
            return streamIcon;
        } else {
            return icon;
        }
    }

    public String getIconBig() {
        return iconBig;
    }

    public int getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getPlot() {
        return plot;
    }

    public float getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    /**
     * Same fallback as getIcon: a null or empty title yields streamDisplayName. An object built by
     * the five-argument constructor with a null title therefore still reports its display name.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return streamDisplayName;
        } else {
            return title;
        }
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
