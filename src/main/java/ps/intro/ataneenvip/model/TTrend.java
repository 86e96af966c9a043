/*
 * Holds one trending entry read from JSON by Jackson, with getters only and unknown keys skipped.
 * An entry carries item fields together with episode and season numbers and their ids. The type
 * key is read as a free string, and nothing in this class checks it against the two TREND_TYPE
 * constants.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TTrend implements Serializable {

    public static String TREND_TYPE_MOVIE = "movie";
    public static String TREND_TYPE_SERIES = "series";

    @JsonProperty("catid")
    private String catid;

    @JsonProperty("episode")
    private int episode;

    @JsonProperty("episode_id")
    private int episodeId;

    @JsonProperty("icon")
    private String icon;

    /**
     * Boxed, so a missing id key leaves null, while the int fields such as episode, season and
     * their ids default to 0.
     */
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("ratting")
    private int ratting;

    @JsonProperty("season")
    private int season;

    @JsonProperty("season_id")
    private int seasonId;

    @JsonProperty("stream")
    private String stream;

    @JsonProperty("title")
    private String title;

    @JsonProperty("type")
    private String type;

    /**
     * view_order and views are read as strings here, whereas TSeries reads view_order as an int.
     */
    @JsonProperty("view_order")
    private String viewOrder;

    @JsonProperty("views")
    private String views;

    public String getCatid() {
        return catid;
    }

    public int getEpisode() {
        return episode;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public int getRatting() {
        return ratting;
    }

    public int getSeason() {
        return season;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getStream() {
        return stream;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getViewOrder() {
        return viewOrder;
    }

    public String getViews() {
        return views;
    }
}
