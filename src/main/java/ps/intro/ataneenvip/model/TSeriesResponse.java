/*
 * Top-level response pairing a list of SeasonsItem entries from the "seasons" key with a
 * TSeriesInfo from the "info" key; either stays null when its key is absent.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeriesResponse implements Serializable {


    @JsonProperty("seasons")
    private List<SeasonsItem> seasons;

    @JsonProperty("info")
    private TSeriesInfo TSeriesInfo;

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }

    public TSeriesInfo getTSeriesInfo() {
        return TSeriesInfo;
    }
}
