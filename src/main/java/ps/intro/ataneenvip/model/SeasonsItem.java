/*
 * Jackson fills one season from JSON: its number, its name and its episode list. A selected flag,
 * absent from the annotated keys, starts false and is changed through setSelected.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeasonsItem implements Serializable {

	@JsonProperty("season_name")
	private String season_name;

	@JsonProperty("episodes")
	private List<EpisodesItem> episodes;

	@JsonProperty("season_num")
	private int seasonNum;

	/**
	 * Not annotated, but under default Jackson settings the public setSelected can still bind a
	 * selected key if the JSON sends one.
	 */
	private boolean selected = false;

	public List<EpisodesItem> getEpisodes(){
		return episodes;
	}

	public int getSeasonNum(){
		return seasonNum;
	}


	public String getSeason_name() {
		return season_name;
	}


	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
