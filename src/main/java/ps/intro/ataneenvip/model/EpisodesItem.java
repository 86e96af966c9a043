/*
 * Jackson builds one episode from JSON: a name and an episode number (both kept as strings), a
 * single stream URL, and a nested StreamUrl holding links per resolution.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EpisodesItem implements Serializable {

	@JsonProperty("episode_name")
	private String episodeName;

	@JsonProperty("episode_num")
	private String episodeNum;

	@JsonProperty("stream_url")
	private String streamUrl;

	/**
	 * Maps to the nested StreamUrl object, which is separate from the flat stream_url string above
	 * and keyed by resolution names.
	 */
	@JsonProperty("streams")
	private StreamUrl streams;

	public String getEpisodeName(){
		return episodeName;
	}

	public String getEpisodeNum(){
		return episodeNum;
	}

	public String getStreamUrl(){
		return streamUrl;
	}

	public StreamUrl getStreams() {
		return streams;
	}
}
