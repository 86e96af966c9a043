/*
 * Jackson builds one movie list entry from JSON. Id is an int, while name, URL, category, icon,
 * genre, backdrop, trailer, year, cast, plot, order and rating are all kept as strings. A public
 * selected flag holds selection state. getRating converts the rating text to a float on each call
 * and falls back to 0. A five-argument constructor builds entries without JSON.
 */
package ps.intro.ataneenvip.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TMovies implements Serializable {

    @JsonProperty("id")
    private int id;

    @JsonProperty("stream_display_name")
    private String streamDisplayName;

    @JsonProperty("stream_url")
    private String streamUrl;

    /**
     * category_id is a String here, whereas TChannel keeps it as an int.
     */
    @JsonProperty("category_id")
    private String categoryId;

    @JsonProperty("stream_icon")
    private String streamIcon;

    /**
     * The rating is stored as text exactly as received; getRating does the numeric conversion.
     */
    @JsonProperty("rating")
    private String rating;

    @JsonProperty("genre")
    private String genre;

    @JsonProperty("backdrop")
    private String backdrop;

    @JsonProperty("trailer")
    private String trailer;

    @JsonProperty("year")
    private String year;

    @JsonProperty("cast")
    private String cast;

    @JsonProperty("plot")
    private String plot;

    /**
     * view_order is a String here, unlike the int used by TChannel, so sorting by it compares
     * text.
     */
    @JsonProperty("view_order")
    private String viewOrder;


    /**
     * Public, so callers may set it directly instead of through setSelected.
     */
    public boolean selected = false;

    /**
     * Jackson needs this no-argument constructor to create the instance before setting fields.
     */
    public TMovies() {}

    /**
     * Fields not passed in, such as categoryId, genre and plot, stay null.
     */
    public TMovies(String streamIcon, String rating, String streamDisplayName, int id, String streamUrl) {
        this.streamIcon = streamIcon;
        this.rating = rating;
        this.streamDisplayName = streamDisplayName;
        this.id = id;
        this.streamUrl = streamUrl;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    public String getPlot() {
        return plot;
    }

    /**
     * Parses the rating on every call. Null or empty gives 0. "7.5" gives 7.5f. A non-numeric
     * value such as "N/A" throws NumberFormatException, which the catch absorbs, so 0 is returned.
     */
    public float getRating() {

        float ratingV = 0;

        try {
            // TextUtils.isEmpty treats null and the empty string alike, so neither one reaches
            // parseFloat.
            if (!TextUtils.isEmpty(rating)) {
                ratingV = Float.parseFloat(rating);
            }
        } catch (Exception e) {

        }


        return ratingV;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getViewOrder() {
        return viewOrder;
    }

    public String getYear() {
        return year;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
