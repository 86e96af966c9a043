package ps.intro.ataneenvip.model;

import i6.p_2;
import i6.w_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are ignored. Unlike TSeries, backdrop here is a list and rating is a String,
 * so the two types cannot share parsing.
 */
@p_2(ignoreUnknown = true)
public class TSeriesInfo implements Serializable {

    /**
     * Has no default, so this stays null when the key is absent.
     */
    @w_2("backdrop")
    private List<String> backdrop;

    @w_2("cast")
    private String cast;

    /**
     * Starts as an empty list, so a response without this key yields an empty list rather than
     * null.
     */
    @w_2("cast_images")
    private List<String> cast_images = new ArrayList<>();

    @w_2("catid")
    private String catid;

    @w_2("director")
    private String director;

    @w_2("dislikes")
    private int dislikes;

    @w_2("genre")
    private String genre;

    @w_2("icon")
    private String icon;

    @w_2("icon_big")
    private String iconBig;

    /**
     * Boxed, so a missing id reads as null rather than 0. Unboxing a null id throws a
     * NullPointerException.
     */
    @w_2("id")
    private Integer id;

    @w_2("last_modified")
    private String lastModified;

    @w_2("likes")
    private int likes;

    @w_2("plot")
    private String plot;

    @w_2("rating")
    private String rating;

    @w_2("releaseDate")
    private String releaseDate;

    @w_2("title")
    private String title;

    @w_2("trailer")
    private String trailer;

    public List<String> getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this object.
     */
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
