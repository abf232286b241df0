/*
 * Holds a token response with access and refresh tokens, plus local bookkeeping: when the token
 * was obtained and which user it belongs to. The JSON keys fill the token fields, while the user
 * fields are filled by setters. The timestamp is set at construction, and together with expires_in
 * it lets isExpired decide whether the token is still valid.
 */
package de.eldenex.musement.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Token {

    @JsonProperty("access_token")
    private String mAccessToken;

    @JsonProperty("expires_in")
    private long mExpiresInSeconds;

    @JsonProperty("token_type")
    private String mTokenType;

    @JsonProperty("scope")
    private String mScope;

    @JsonProperty("refresh_token")
    private String mRefreshToken;

    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis at construction unless it
     * is replaced by setTimestamp or copied from another token. A token built from JSON therefore
     * gets the time the object was created.
     */
    private long mTimestamp;

    private String mUserId;

    private String mUserName;

    private String mUserImageUrl;

    public Token() {
        mTimestamp = System.currentTimeMillis();
    }

    /**
     * Copies the access and refresh tokens, the expiry, the timestamp and the user fields, so the
     * copy expires at the same moment as the source.
     */
    public Token(final Token token) {
        mAccessToken = token.getAccessToken();
        mRefreshToken = token.getRefreshToken();
        mExpiresInSeconds = token.getExpiresInSeconds();
        mTimestamp = token.getTimestamp();
        mUserId = token.getUserId();
        mUserName = token.getUserName();
        mUserImageUrl = token.getUserImageUrl();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(final String accessToken) {
        mAccessToken = accessToken;
    }

    public long getExpiresInSeconds() {
        return mExpiresInSeconds;
    }

    public void setExpiresInSeconds(final long expiresInSeconds) {
        mExpiresInSeconds = expiresInSeconds;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(final String tokenType) {
        mTokenType = tokenType;
    }

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * The token expires at the timestamp plus expires_in converted to milliseconds. For example, a
     * timestamp of 1,000,000 with expires_in 3600 expires once the clock passes 4,600,000. An
     * expires_in of 0 makes the token expired as soon as the clock moves past the timestamp.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > mTimestamp + mExpiresInSeconds * 1000;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserImageUrl() {
        return mUserImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        mUserImageUrl = userImageUrl;
    }
}
