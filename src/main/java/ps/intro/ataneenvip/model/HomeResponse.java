/*
 * Home-screen payload that Jackson fills with three lists: trends, latest movies and latest
 * series. Each list comes from its own JSON key, and unknown keys are ignored.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeResponse implements Serializable{

    /**
     * Because of the null initialisers, a missing key leaves its list null rather than empty.
     * Callers must check each list before iterating.
     */
    @JsonProperty("trends")
    private List<TTrend> tTrendList = null;
    @JsonProperty("latest_movies")
    private List<TMovies> tMoviesList = null;
    @JsonProperty("latest_series")
    private List<TSeries> tSeriesList = null;

    public List<TTrend> gettTrendList() {
        return tTrendList;
    }

    public List<TMovies> gettMoviesList() {
        return tMoviesList;
    }

    public List<TSeries> gettSeriesList() {
        return tSeriesList;
    }
}
