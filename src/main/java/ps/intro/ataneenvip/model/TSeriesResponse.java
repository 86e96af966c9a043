package ps.intro.ataneenvip.model;

import i6.p_2;
import i6.w_2;

import java.io.Serializable;
import java.util.List;

@p_2(ignoreUnknown = true)
public class TSeriesResponse implements Serializable {


    /**
     * Null when the response has no "seasons" key.
     */
    @w_2("seasons")
    private List<SeasonsItem> seasons;

    /**
     * Null when the response has no "info" key.
     */
    @w_2("info")
    private TSeriesInfo TSeriesInfo;

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }

    public TSeriesInfo getTSeriesInfo() {
        return TSeriesInfo;
    }
}
