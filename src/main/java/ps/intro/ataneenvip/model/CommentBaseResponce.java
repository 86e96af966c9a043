/*
 * Jackson maps a comments reply onto this class: a list of CommentsItem entries, a message and a
 * numeric status. Unknown JSON keys are skipped, and the values are read only through the getters.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * If a key is absent, comments and message stay null and status stays 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentBaseResponce implements Serializable {

	@JsonProperty("comments")
	private List<CommentsItem> comments;

	@JsonProperty("message")
	private String message;

	@JsonProperty("status")
	private int status;

	public List<CommentsItem> getComments(){
		return comments;
	}

	public String getMessage(){
		return message;
	}

	public int getStatus(){
		return status;
	}
}
