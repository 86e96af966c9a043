package ps.intro.ataneenvip.model;

import i6.p_2;
import i6.w_2;

import java.io.Serializable;

@p_2(ignoreUnknown = true)
public class TTrend implements Serializable {

    /**
     * Values compared against getType(). They are plain static fields, so any code can reassign
     * them.
     */
    public static String TREND_TYPE_MOVIE = "movie";
    public static String TREND_TYPE_SERIES = "series";

    @w_2("catid")
    private String catid;

    @w_2("episode")
    private int episode;

    @w_2("episode_id")
    private int episodeId;

    @w_2("icon")
    private String icon;

    /**
     * Boxed, so an absent id is null, not 0.
     */
    @w_2("id")
    private Integer id;

    /**
     * The key is spelled "ratting", which must match the JSON. Changing the annotation string
     * stops this field from being filled.
     */
    @w_2("ratting")
    private int ratting;

    @w_2("season")
    private int season;

    @w_2("season_id")
    private int seasonId;

    @w_2("stream")
    private String stream;

    @w_2("title")
    private String title;

    @w_2("type")
    private String type;

    /**
     * Text, not a number, unlike TSeries, whose view_order parses as int.
     */
    @w_2("view_order")
    private String viewOrder;

    @w_2("views")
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
