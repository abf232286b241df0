/*
 * Keeps the current login token in memory and persists it through TokenPrefs_, encrypting its text
 * fields with a jasypt encryptor whose password is built the same way as ProfileStore's. The
 * constructor loads and decrypts any stored token. saveToken encrypts and writes a complete token,
 * then announces it through LoginHelper.publishLogin, and deleteToken clears storage and announces
 * logout. Expiry seconds and the timestamp in milliseconds are stored unencrypted, and empty text
 * fields are stored as "" without reaching the encryptor.
 */
package de.eldenex.musement.auth;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.rest.helpers.LoginHelper;
import de.eldenex.musement.settings.TokenPrefs_;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

public class TokenStore
{

    /**
     * Null when nothing was stored, when decryption failed, or after deleteToken.
     */
    private Token mCurrentToken;
    private final StandardPBEStringEncryptor mEncryptor;
    private final TokenPrefs_ mPrefs;

    public TokenStore(Context context)
    {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mEncryptor = new StandardPBEStringEncryptor();
        // the encryption key is derived from the device id and hardware
        mEncryptor.setPassword((new StringBuilder()).append(androidId).append(Build.HARDWARE).append(Build.DEVICE).toString());
        mEncryptor.initialize();
        mPrefs = new TokenPrefs_(context);
        loadToken();
    }

    /**
     * Same scheme as ProfileStore's dec: an empty or null field becomes "", and a failure on any
     * one field logs and returns null for the whole token. Expiry and timestamp are not passed
     * through the encryptor.
     */
    private Token dec(Token token)
    {
        try
        {
            Token copy = new Token(token);
            String value;
            if(TextUtils.isEmpty(copy.getAccessToken()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getAccessToken());
            }
            copy.setAccessToken(value);
            if(TextUtils.isEmpty(copy.getRefreshToken()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getRefreshToken());
            }
            copy.setRefreshToken(value);
            if(TextUtils.isEmpty(copy.getUserId()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getUserId());
            }
            copy.setUserId(value);
            if(TextUtils.isEmpty(copy.getUserName()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getUserName());
            }
            copy.setUserName(value);
            if(TextUtils.isEmpty(copy.getUserImageUrl()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getUserImageUrl());
            }
            copy.setUserImageUrl(value);
            return copy;
        }
        catch(Throwable e)
        {
            App.logError("Cannot decrypt token", e);
            return null;
        }
    }

    /**
     * Builds the encrypted copy that saveToken writes, while mCurrentToken keeps the plain values.
     * With no catch here, an encryption error leaves the preferences unwritten and skips
     * publishLogin, even though mCurrentToken was already replaced.
     */
    private Token enc(Token token)
    {
        Token copy = new Token(token);
        String value;
        if(TextUtils.isEmpty(copy.getAccessToken()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getAccessToken());
        }
        copy.setAccessToken(value);
        if(TextUtils.isEmpty(copy.getRefreshToken()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getRefreshToken());
        }
        copy.setRefreshToken(value);
        if(TextUtils.isEmpty(copy.getUserId()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getUserId());
        }
        copy.setUserId(value);
        if(TextUtils.isEmpty(copy.getUserName()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getUserName());
        }
        copy.setUserName(value);
        if(TextUtils.isEmpty(copy.getUserImageUrl()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getUserImageUrl());
        }
        copy.setUserImageUrl(value);
        return copy;
    }

    /**
     * A token counts as stored only when both the access and refresh token are non-empty, the same
     * test saveToken uses before writing. If either is empty, mCurrentToken stays null and nothing
     * is decrypted.
     */
    private void loadToken()
    {
        String accessToken = mPrefs.accessToken().get();
        String refreshToken = mPrefs.refreshToken().get();
        if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken))
        {
            Token token = new Token();
            token.setAccessToken(accessToken);
            token.setRefreshToken(refreshToken);
            token.setExpiresInSeconds(mPrefs.tokenExpiresInSeconds().get());
            token.setTimestamp(mPrefs.tokenTimestampMillis().get());
            token.setUserId(mPrefs.userId().get());
            token.setUserName(mPrefs.userName().get());
            token.setUserImageUrl(mPrefs.userImageUrl().get());
            mCurrentToken = dec(token);
        }
    }

    public synchronized Token getToken()
    {
        return mCurrentToken;
    }

    public synchronized void saveToken(Token token)
    {
        mCurrentToken = token;
        // Only a token with both an access and a refresh token is written. Otherwise any earlier
        // stored token is left in place and loads again on the next start, while memory and the
        // published login hold the new one.
        if(!TextUtils.isEmpty(token.getAccessToken()) && !TextUtils.isEmpty(token.getRefreshToken()))
        {
            Token encrypted = enc(token);
            mPrefs.edit()
                    .accessToken().put(encrypted.getAccessToken())
                    .refreshToken().put(encrypted.getRefreshToken())
                    .tokenExpiresInSeconds().put(encrypted.getExpiresInSeconds())
                    .tokenTimestampMillis().put(encrypted.getTimestamp())
                    .userId().put(encrypted.getUserId())
                    .userName().put(encrypted.getUserName())
                    .userImageUrl().put(encrypted.getUserImageUrl())
                    .apply();
        }
        // Runs whether or not the token was written, and it publishes the in-memory token even
        // when that token lacks an access or refresh token.
        LoginHelper.publishLogin(mCurrentToken);
    }

    public synchronized boolean hasToken()
    {
        boolean hasToken;
        if(mCurrentToken != null)
        {
            hasToken = true;
        } else
        {
            hasToken = false;
        }
        return hasToken;
    }

    /**
     * Unlike saveToken, this neither persists the token nor calls publishLogin, so the change is
     * lost on restart.
     */
    public void setToken(Token token)
    {
        mCurrentToken = token;
    }

    /**
     * publishLogout is called only after storage is cleared and mCurrentToken is null, so hasToken
     * already returns false by then.
     */
    public synchronized void deleteToken()
    {
        mPrefs.edit().clear().apply();
        mCurrentToken = null;
        LoginHelper.publishLogout();
    }

}
