/*
 * Holds the detail record of one series as Jackson binds it from JSON, ignoring unknown keys and
 * exposing the values through getters only. Compared with TSeries, backdrop arrives as a list of
 * strings and rating as a string, and there are also likes, dislikes, trailer and cast image
 * values.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeriesInfo implements Serializable {

    @JsonProperty("backdrop")
    private List<String> backdrop;

    @JsonProperty("cast")
    private String cast;

    /**
     * Starts as an empty list, so when the cast_images key is absent the getter returns an empty
     * list rather than null. backdrop has no such starting value and stays null when its key is
     * missing.
     */
    @JsonProperty("cast_images")
    private List<String> cast_images = new ArrayList<>();

    @JsonProperty("catid")
    private String catid;

    @JsonProperty("director")
    private String director;

    @JsonProperty("dislikes")
    private int dislikes;

    @JsonProperty("genre")
    private String genre;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("icon_big")
    private String iconBig;

    /**
     * Boxed Integer, so a missing id key leaves null here, unlike the int counts likes and
     * dislikes, which stay 0. Unboxing the getter's result into an int would then throw
     * NullPointerException.
     */
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("last_modified")
    private String lastModified;

    @JsonProperty("likes")
    private int likes;

    @JsonProperty("plot")
    private String plot;

    @JsonProperty("rating")
    private String rating;

    @JsonProperty("releaseDate")
    private String releaseDate;

    @JsonProperty("title")
    private String title;

    @JsonProperty("trailer")
    private String trailer;

    public List<String> getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public List<String> getCast_images() {
        return cast_images;
    }

    public String getCatid() {
        return catid;
    }

    public String getDirector() {
        return director;
    }

    public int getDislikes() {
        return dislikes;
    }

    public String getGenre() {
        return genre;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBig() {
        return iconBig;
    }

    public Integer getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public int getLikes() {
        return likes;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }
}
