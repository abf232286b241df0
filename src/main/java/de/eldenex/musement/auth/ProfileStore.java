/*
 * Keeps the user's profile in memory and persists it through ProfilePrefs_, with its text fields
 * encrypted by a password-based jasypt encryptor. The constructor builds the encryptor and then
 * calls loadProfile, which reads the stored fields, decrypts them through dec and sets the
 * in-memory profile. saveProfile takes the reverse path through enc before writing. Empty or null
 * text fields are stored as empty strings and never reach the encryptor, while country, the guest
 * flag and the complete flag are written as they are. getProfile and hasProfile read only the
 * in-memory field, so they can differ from what is stored until the next load.
 */
package de.eldenex.musement.auth;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.settings.ProfilePrefs_;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

public class ProfileStore
{

    /**
     * Null until a stored profile decrypts or saveProfile is called; hasProfile tests only this
     * field.
     */
    private UserProfile mProfile;
    /**
     * Shared by enc and dec, so values written by saveProfile can only be read back when the same
     * password is built again on a later start.
     */
    private final StandardPBEStringEncryptor mEncryptor;
    private final ProfilePrefs_ mPrefs;

    public ProfileStore(Context context)
    {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mEncryptor = new StandardPBEStringEncryptor();
        // the encryption key is derived from the device id and hardware
        mEncryptor.setPassword((new StringBuilder()).append(androidId).append(Build.HARDWARE).append(Build.DEVICE).toString());
        // The password has to be set before initialize, because jasypt rejects a password change
        // once the encryptor is initialized.
        mEncryptor.initialize();
        mPrefs = new ProfilePrefs_(context);
        // Runs last because it needs both mEncryptor and mPrefs.
        loadProfile();
    }

    /**
     * Works on a new UserProfile built from the argument, so the argument's fields are not
     * changed. An empty or null field becomes "" without calling the encryptor, matching how enc
     * writes empty fields. If any one field fails to decrypt, the whole profile is dropped and
     * null is returned, never a partly decrypted one. This happens, for example, when the device
     * values behind the password differ from when the field was written.
     */
    private UserProfile dec(UserProfile profile)
    {
        try
        {
            UserProfile copy = new UserProfile(profile);
            String value;
            if(TextUtils.isEmpty(copy.getImageUrl()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getImageUrl());
            }
            copy.setImageUrl(value);
            if(TextUtils.isEmpty(copy.getName()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getName());
            }
            copy.setName(value);
            if(TextUtils.isEmpty(copy.getSurname()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getSurname());
            }
            copy.setSurname(value);
            if(TextUtils.isEmpty(copy.getEmail()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getEmail());
            }
            copy.setEmail(value);
            if(TextUtils.isEmpty(copy.getMobile()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getMobile());
            }
            copy.setMobile(value);
            if(TextUtils.isEmpty(copy.getMobileCC()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getMobileCC());
            }
            copy.setMobileCC(value);
            if(TextUtils.isEmpty(copy.getBirthdate()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getBirthdate());
            }
            copy.setBirthdate(value);
            if(TextUtils.isEmpty(copy.getAddress()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getAddress());
            }
            copy.setAddress(value);
            if(TextUtils.isEmpty(copy.getCity()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getCity());
            }
            copy.setCity(value);
            if(TextUtils.isEmpty(copy.getZipcode()))
            {
                value = "";
            } else
            {
                value = mEncryptor.decrypt(copy.getZipcode());
            }
            copy.setZipcode(value);
            copy.setCountry(copy.getCountry());
            copy.setGuest(copy.isGuest());
            return copy;
        }
        catch(Throwable e)
        {
            // Catching Throwable also covers the exception jasypt throws on a wrong key or
            // malformed ciphertext; loadProfile then keeps a null profile while the stored values
            // stay in place.
            App.logError("Cannot decrypt token", e);
            return null;
        }
    }

    /**
     * Mirror of dec: it returns an encrypted copy for storage and leaves the caller's profile in
     * plain text. It has no catch, so an encryption failure reaches saveProfile before anything is
     * written. jasypt adds a random salt per call by default, so the same value encrypts
     * differently on each save.
     */
    private UserProfile enc(UserProfile profile)
    {
        UserProfile copy = new UserProfile(profile);
        String value;
        if(TextUtils.isEmpty(copy.getImageUrl()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getImageUrl());
        }
        copy.setImageUrl(value);
        if(TextUtils.isEmpty(copy.getName()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getName());
        }
        copy.setName(value);
        if(TextUtils.isEmpty(copy.getSurname()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getSurname());
        }
        copy.setSurname(value);
        if(TextUtils.isEmpty(copy.getEmail()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getEmail());
        }
        copy.setEmail(value);
        if(TextUtils.isEmpty(copy.getMobile()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getMobile());
        }
        copy.setMobile(value);
        if(TextUtils.isEmpty(copy.getMobileCC()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getMobileCC());
        }
        copy.setMobileCC(value);
        if(TextUtils.isEmpty(copy.getBirthdate()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getBirthdate());
        }
        copy.setBirthdate(value);
        if(TextUtils.isEmpty(copy.getAddress()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getAddress());
        }
        copy.setAddress(value);
        if(TextUtils.isEmpty(copy.getCity()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getCity());
        }
        copy.setCity(value);
        if(TextUtils.isEmpty(copy.getZipcode()))
        {
            value = "";
        } else
        {
            value = mEncryptor.encrypt(copy.getZipcode());
        }
        copy.setZipcode(value);
        copy.setCountry(copy.getCountry());
        copy.setGuest(copy.isGuest());
        return copy;
    }

    /**
     * Treats the stored name as the marker of a saved profile: saveProfile writes only when the
     * name is non-empty, so an empty stored name means nothing was saved or storage was cleared.
     * The check runs on ciphertext, which is enough because enc turns only empty names into "".
     * When the name is empty, mProfile is left untouched.
     */
    private void loadProfile()
    {
        String name = mPrefs.name().get();
        if(!TextUtils.isEmpty(name))
        {
            UserProfile profile = new UserProfile();
            profile.setImageUrl(mPrefs.imageUrl().get());
            profile.setName(name);
            profile.setSurname(mPrefs.surname().get());
            profile.setEmail(mPrefs.email().get());
            profile.setMobile(mPrefs.mobile().get());
            profile.setMobileCC(mPrefs.mobileCC().get());
            profile.setBirthdate(mPrefs.birthdate().get());
            profile.setAddress(mPrefs.address().get());
            profile.setCity(mPrefs.city().get());
            profile.setZipcode(mPrefs.zipCode().get());
            // Country, guest and complete are taken straight from the preferences, since they were
            // never encrypted.
            profile.setCountry(mPrefs.country().get());
            profile.setGuest(mPrefs.isGuest().get());
            profile.setComplete(mPrefs.isComplete().get());
            mProfile = dec(profile);
        }
    }

    public UserProfile getProfile()
    {
        return mProfile;
    }

    /**
     * The profile is held in memory even when its name is empty, but only a named profile is
     * written; an unnamed one clears what was stored. An unnamed profile therefore makes hasProfile
     * true now and is gone after a restart.
     */
    public void saveProfile(UserProfile profile)
    {
        mProfile = profile;
        if(!TextUtils.isEmpty(profile.getName()))
        {
            // Encryption happens on a copy, so mProfile keeps the plain values that getProfile
            // returns.
            UserProfile encrypted = enc(profile);
            mPrefs.edit()
                    .imageUrl().put(encrypted.getImageUrl())
                    .name().put(encrypted.getName())
                    .surname().put(encrypted.getSurname())
                    .email().put(encrypted.getEmail())
                    .mobile().put(encrypted.getMobile())
                    .mobileCC().put(encrypted.getMobileCC())
                    .birthdate().put(encrypted.getBirthdate())
                    .address().put(encrypted.getAddress())
                    .city().put(encrypted.getCity())
                    .zipCode().put(encrypted.getZipcode())
                    .country().put(encrypted.getCountry())
                    .isGuest().put(encrypted.isGuest())
                    .isComplete().put(encrypted.isComplete())
                    .apply();
        }
        else
        {
            // Clears the stored profile, so the next loadProfile finds an empty name and leaves
            // the profile null.
            mPrefs.edit().clear().apply();
        }
    }

    /**
     * True for any non-null in-memory profile, including one saved with an empty name; the
     * preferences are not consulted.
     */
    public synchronized boolean hasProfile()
    {
        boolean hasProfile;
        if(mProfile != null)
        {
            hasProfile = true;
        } else
        {
            hasProfile = false;
        }
        return hasProfile;
    }

    /**
     * Clears storage and then memory, so getProfile returns null now and a restart finds nothing
     * to load.
     */
    public void deleteProfile()
    {
        mPrefs.edit().clear().apply();
        mProfile = null;
    }
}
