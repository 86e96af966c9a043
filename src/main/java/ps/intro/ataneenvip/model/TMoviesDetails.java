/*
 * Jackson fills the detail payload for one movie from JSON. It holds title, plot, cast text and
 * cast image links, director, genre, duration, release date, MPAA value, likes, dislikes, two
 * ratings and the category id. It also has a plain stream string and a nested StreamUrl with links
 * per resolution. Unlike TMovies, rating is a float that Jackson binds directly, not text parsed
 * in a getter.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TMoviesDetails implements Serializable {

	@JsonProperty("duration")
	private String duration;

	@JsonProperty("dislikes")
	private int dislikes;

	@JsonProperty("trailer")
	private String trailer;

	/**
	 * stream is a single string, separate from the nested stream_url object below.
	 */
	@JsonProperty("stream")
	private String stream;

	@JsonProperty("genre")
	private String genre;

	@JsonProperty("cast")
	private String cast;

	@JsonProperty("likes")
	private int likes;

	@JsonProperty("director")
	private String director;

	/**
	 * In this class stream_url maps to a StreamUrl object, while in TMovies and TChannel the same
	 * key holds a plain string.
	 */
	@JsonProperty("stream_url")
	private StreamUrl streamUrl;

	@JsonProperty("plot")
	private String plot;

	@JsonProperty("icon")
	private String icon;

	/**
	 * Starts as an empty list, so getCast_images returns non-null when the key is absent. An
	 * explicit JSON null still replaces it with null.
	 */
	@JsonProperty("cast_images")
	private List<String> cast_images = new ArrayList<>();

	/**
	 * id is a boxed Integer, so an absent key leaves it null rather than 0. Unboxing that null
	 * into an int throws NullPointerException.
	 */
	@JsonProperty("id")
	private Integer id;

	@JsonProperty("release_date")
	private String releaseDate;

	/**
	 * catid is an int here, while TChannel keeps catid as a String.
	 */
	@JsonProperty("catid")
	private int catid;

	@JsonProperty("rating")
	private float rating;

	@JsonProperty("title")
	private String title;

	/**
	 * user_rating is an int, separate from the float rating above; an absent key gives 0.
	 */
	@JsonProperty("user_rating")
	private int userRating;

	@JsonProperty("MPAA")
	private String mPAA;

	@JsonProperty("year")
	private String year;

	public String getDuration(){
		return duration;
	}

	public int getDislikes(){
		return dislikes;
	}

	public String getTrailer(){
		return trailer;
	}

	public String getStream(){
		return stream;
	}

	public String getGenre(){
		return genre;
	}

	public String getCast() {
		return cast;
	}

	public int getLikes(){
		return likes;
	}

	public String getDirector(){
		return director;
	}

	public StreamUrl getStreamUrl(){
		return streamUrl;
	}

	public String getPlot(){
		return plot;
	}

	public String getIcon(){
		return icon;
	}

	public List<String> getCast_images(){
		return cast_images;
	}

	public Integer getId(){
		return id;
	}

	public String getReleaseDate(){
		return releaseDate;
	}

	public int getCatid(){
		return catid;
	}

	public float getRating(){
		return rating;
	}

	public String getTitle(){
		return title;
	}

	public int getUserRating(){
		return userRating;
	}

	public String getMPAA(){
		return mPAA;
	}

	public String getYear(){
		return year;
	}
}
