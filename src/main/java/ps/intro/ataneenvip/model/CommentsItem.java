/*
 * Jackson fills one comment entry from JSON: author name, comment text, a float rating and a
 * timestamp. Unknown keys are ignored, and the class exposes its values only through getters.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentsItem implements Serializable {

	@JsonProperty("comment")
	private String comment;


   /**
    * dtime must arrive as a string in year-month-day hours:minutes:seconds form, with 24-hour
    * time, parsed with a US locale. A value in any other layout makes deserialization of this
    * entry fail.
    */
   @JsonFormat(locale = "US", pattern = "yyyy-MM-dd HH:mm:ss", shape = JsonFormat.Shape.STRING)
   @JsonProperty("dtime")
	private Date dtime;

	@JsonProperty("name")
	private String name;

	@JsonProperty("rating")
	private float rating;

	public String getComment(){
		return comment;
	}

	public Date getDtime(){
		return dtime;
	}

	public String getName(){
		return name;
	}

	public float getRating(){
		return rating;
	}
}
