/*
 * Jackson maps the login reply onto this class. It carries credentials, token, host, API
 * endpoints, activation counters, expiry, on-screen messages, update settings, allowed output
 * formats and content totals. Unknown keys are ignored. Apart from getters, the only mutators are
 * setters for the three totals, so other values keep what deserialization gave them.
 * TChannel.getStream takes the username and password from an instance of this class, returned by
 * Utils.loadUserData, to fill stream URL placeholders.
 */
package ps.intro.ataneenvip.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModel implements Serializable {

	@JsonProperty("code_id")
	private String codeId;

	/**
	 * Counters like these are primitive ints, so an absent key reads as 0 rather than null.
	 */
	@JsonProperty("act_limit")
	private int actLimit;

	@JsonProperty("adm_act_cnt")
	private int admActCnt;

	@JsonProperty("rememberVal")
	private int rememberVal;

	@JsonProperty("server_name")
	private String serverName;

	@JsonProperty("osd_msg_global")
	private String osdMsgGlobal;

	@JsonProperty("token")
	private String token;

	@JsonProperty("apk_page")
	private String apkPage;

	@JsonProperty("apk_ver_code")
	private String apkVerCode;

	/**
	 * max_connections is held as a String, not a number, so numeric use needs a parse by the
	 * caller.
	 */
	@JsonProperty("max_connections")
	private String maxConnections;

	@JsonProperty("status")
	private int status;

	@JsonProperty("epg_api")
	private String epgApi;

	@JsonProperty("username")
	private String username;

	@JsonProperty("host")
	private String host;

	@JsonProperty("player_api")
	private String playerApi;

	/**
	 * The totals are long, and their Java names keep the underscore. That is why the accessors are
	 * named getTotal_series, setTotal_series and so on.
	 */
	@JsonProperty("total_series")
	private long total_series;

	/**
	 * force_update is an int flag, not a boolean; when the key is absent it is 0.
	 */
	@JsonProperty("force_update")
	private int forceUpdate;

	@JsonProperty("message")
	private String message;

	@JsonProperty("act_cnt")
	private int actCnt;

	/**
	 * expire is kept as raw text; nothing in this class parses or validates it.
	 */
	@JsonProperty("expire")
	private String expire;

	@JsonProperty("total_streams")
	private long total_streams;

	@JsonProperty("timezone")
	private String timezone;

	@JsonProperty("update_ch")
	private String updateCh;

	@JsonProperty("update_url")
	private String updateUrl;

	@JsonProperty("osd_msg")
	private String osdMsg;

	@JsonProperty("user_agent")
	private String userAgent;

	/**
	 * The username and password fields are what TChannel.getStream substitutes for its {user} and
	 * {pass} placeholders.
	 */
	@JsonProperty("password")
	private String password;

	/**
	 * There is no empty-list default, so this is null when the key is absent.
	 */
	@JsonProperty("allowed_output_formats")
	private List<String> allowedOutputFormats;

	@JsonProperty("total_movies")
	private long total_movies;

	public String getCodeId() {
		return codeId;
	}

	public int getActLimit() {
		return actLimit;
	}

	public int getAdmActCnt() {
		return admActCnt;
	}

	public int getRememberVal() {
		return rememberVal;
	}

	public String getServerName() {
		return serverName;
	}

	public String getOsdMsgGlobal() {
		return osdMsgGlobal;
	}

	public String getToken() {
		return token;
	}

	public String getApkPage() {
		return apkPage;
	}

	public String getApkVerCode() {
		return apkVerCode;
	}

	public String getMaxConnections() {
		return maxConnections;
	}

	public int getStatus(){
		return status;
	}

	public String getEpgApi(){
		return epgApi;
	}

	public String getUsername(){
		return username;
	}

	public String getHost(){
		return host;
	}

	public String getPlayerApi(){
		return playerApi;
	}

	public int getForceUpdate(){
		return forceUpdate;
	}

	public String getMessage(){
		return message;
	}

	public int getActCnt(){
		return actCnt;
	}

	public String getExpire(){
		return expire;
	}

	public String getTimezone(){
		return timezone;
	}

	public String getUpdateCh(){
		return updateCh;
	}

	public String getUpdateUrl(){
		return updateUrl;
	}

	public String getOsdMsg(){
		return osdMsg;
	}

	public String getUserAgent(){
		return userAgent;
	}

	public String getPassword(){
		return password;
	}

	public List<String> getAllowedOutputFormats(){
		return allowedOutputFormats;
	}

	/**
	 * Totals can be overwritten after deserialization; these three setters are the class's only
	 * mutators.
	 */
	public void setTotal_movies(long total_movies) {
		this.total_movies = total_movies;
	}

	public long getTotal_streams() {
		return total_streams;
	}

	public void setTotal_series(long total_series) {
		this.total_series = total_series;
	}

	public void setTotal_streams(long total_streams) {
		this.total_streams = total_streams;
	}

	public long getTotal_series() {
		return total_series;
	}

	public long getTotal_movies() {
		return total_movies;
	}
}
