/*
 * Holds a search result that Jackson parses from JSON: the live, movies and series arrays fill the
 * three lists through the annotated fields. Unknown properties are skipped instead of failing the
 * parse.
 */
package ps.intro.ataneenvip.model.daoModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import ps.intro.ataneenvip.model.TChannel;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;

/**
 * A key missing from the JSON leaves its list null rather than empty, so any of the getters can
 * return null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResoponse implements Serializable {

    @JsonProperty("live")
    private List<TChannel> live;

    @JsonProperty("movies")
    private List<TMovies> movies;

    @JsonProperty("series")
    private List<TSeries> series;


    public List<TChannel> getLive() {
        return this.live;
    }

    public List<TMovies> getMovies() {
        return this.movies;
    }

    public List<TSeries> getSeries() {
        return this.series;
    }

    public void setLive(List<TChannel> live) {
        this.live = live;
    }

    public void setMovies(List<TMovies> movies) {
        this.movies = movies;
    }

    public void setSeries(List<TSeries> series) {
        this.series = series;
    }

}
