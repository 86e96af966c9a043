/*
 * Holds one stream link per resolution, read from the JSON keys 720p, 480p, 1080p and 4k.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * There is no ignoreUnknown here. Under a default ObjectMapper, an unexpected key inside this
 * nested object makes deserialization fail.
 */
public class StreamUrl implements Serializable {

	@JsonProperty("720p")
	private String jsonMember720p;

	@JsonProperty("480p")
	private String jsonMember480p;

	@JsonProperty("1080p")
	private String jsonMember1080p;

	@JsonProperty("4k")
	private String jsonMember4k;

	public String getJsonMember720p(){
		return jsonMember720p;
	}

	public String getJsonMember480p(){
		return jsonMember480p;
	}

	public String getJsonMember1080p(){
		return jsonMember1080p;
	}

	public String getJsonMember4k(){
		return jsonMember4k;
	}
}
