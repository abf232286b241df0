/*
 * Lets the user edit the stored user profile and send only the changed fields to the server.
 * initViews loads the stored profile into the fields and keeps it in mUserProfile, which later
 * serves as the baseline for spotting changes. Each onResume requests the country list;
 * mCountryListener stores it in mCountries and fills the country autocomplete, and getDetailFor
 * looks countries up in that array. On save, the checks run first, then
 * createUpdatedProfilePostData builds the request, and onRestResponse stores the returned profile.
 * Payment mode adds the billing field checks and posts milestone events.
 */
package de.eldenex.musement.ui.user;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.VolleyError;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDay;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Country;
import de.eldenex.musement.data.model.ProfileUpdatePostData;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ProfileEditFragment extends BaseFragment implements ResponseListener<UserProfile> {

    //DATE DISPLAY AND PATTERN
    private static final DateTimeFormatter BIRTHDAY_DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");
    EditText mAddress, mEmail, mFirstName, mLastName, mCity, mZipCode, mTelephoneNum, mRegion;
    Button mDateOfBirth;
    NetworkImageView mProfileImage;
    /**
     * Set from the fragment arguments; when true, the billing fields become required and the
     * milestone event changes.
     */
    boolean isPaymentMode;
    AutoCompleteTextView mCountry;
    /**
     * Baseline for change detection; it is never null once initViews has run, because an empty
     * profile stands in when none is stored.
     */
    UserProfile mUserProfile;
    /**
     * Stays null until the country list arrives, and getDetailFor returns null until then.
     */
    Country[] mCountries;
    String mTitle;
    private RequestHandle mCountryRequestHandle;
    /**
     * Rebuilt from the fields on every save attempt.
     */
    private ProfileUpdatePostData mUpdatedUserProfile;
    private RequestHandle mEditProfileRequestHandle;
    /**
     * Fills the country autocomplete with names in the order the server sent them. It then shows
     * the profile's country by looking up its id. An error response is ignored, so mCountries
     * stays null and no country is sent on save.
     */
    private ResponseListener<Country[]> mCountryListener = new ResponseListener<Country[]>() {
        @Override
        public void onRestResponse(Country[] countries, boolean fromCache) {
            // The response can arrive after the view is destroyed; the guard keeps it from
            // touching views that are gone.
            if (isAlive()) {
                mCountries = countries;
                String[] countryNames = new String[countries.length];
                int counter = 0;
                for (Country country : countries) {
                    countryNames[counter++] = country.getName();
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, countryNames);
                mCountry.setAdapter(arrayAdapter);
                mCountry.setThreshold(1); //autocomplete starts suggesting after the first letter

                // A null name makes getDetailFor match by id only.
                Country country = getDetailFor(mUserProfile.getCountry(), null);
                if (country != null) {
                    mCountry.setText(country.getName());
                }
                // The country text has just been filled in, so the billing hint colours are worked
                // out again without showing error texts.
                if (isPaymentMode) {
                    checkBillingDetails(false);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError e) {

        }
    };
    /**
     * Both colours are loaded in initViews, before onResume first reads them.
     */
    private int mNormalColor;
    private int mErrorColor;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onResume() {
        super.onResume();

        App.trackEvent("Profile screen");

        //request country entry details
        mCountryRequestHandle = App.getRestClient().doGetCountriesList(mCountryListener);

        //set default normal state
        mEmail.setHintTextColor(mNormalColor);
        mDateOfBirth.setHintTextColor(mNormalColor);
        mFirstName.setHintTextColor(mNormalColor);
        mCity.setHintTextColor(mNormalColor);
        mCountry.setHintTextColor(mNormalColor);
        mAddress.setHintTextColor(mNormalColor);
        mZipCode.setHintTextColor(mNormalColor);
        mRegion.setHintTextColor(mNormalColor);

        //notify ticket payment activity about what happened
        if (isPaymentMode) {
            EventBus.getDefault().post(new PaymentMilestoneEvent(2));
            if (checkBillingDetails(false)) {
                checkEssentialDetails(false);
            }
        } else {
            EventBus.getDefault().post(new PaymentMilestoneEvent(0));
        }
    }

    /**
     * Runs after the views are bound. The colors must be loaded before any check uses them. With
     * no stored profile, the fields stay empty and an empty profile stands in for it.
     */
    public void initViews() {
        //set default normal/error state
        mNormalColor = getResources().getColor(R.color.col_hint_text);
        mErrorColor = getResources().getColor(R.color.col_light_red);

        // May be null when no profile has been saved yet.
        mUserProfile = App.getProfileStore().getProfile();

        if (mUserProfile != null) {
            mProfileImage.setDefaultImageResId(R.drawable.ic_profile_default);
            setData(mUserProfile);
            // The incomplete warning is shown only in payment mode.
            if (isPaymentMode && !mUserProfile.isComplete())
                showToast(getActivity().getString(R.string.your_profile_is_incomplete));
        } else {
            mUserProfile = new UserProfile();
        }
    }

    /**
     * Overwrites every field except country, which needs mCountries to turn the stored id into a
     * name.
     */
    private void setData(UserProfile userProfile) {
        mProfileImage.setImageUrl(userProfile.getImageUrl(), App.getRestClient().getImageLoader());

        mFirstName.setText(userProfile.getName());
        mLastName.setText(userProfile.getSurname());
        mEmail.setText(userProfile.getEmail());
        mTelephoneNum.setText(userProfile.getMobile());

        mDateOfBirth.setText(userProfile.getBirthdate());
        mAddress.setText(userProfile.getAddress());
        mCity.setText(userProfile.getCity());
        mZipCode.setText(userProfile.getZipcode());
        mRegion.setText(userProfile.getRegion());
        //country text is set once the country list has arrived
    }

    /**
     * A non-empty name takes priority and is matched case-insensitively; otherwise the id is
     * compared. The first match wins. For example, (-1, "france") finds "France", and (7, null)
     * finds the entry whose id is 7. Returns null when the list is missing or empty, or when
     * nothing matches.
     */
    final Country getDetailFor(int countryId, String countryName) {
        if (mCountries == null || mCountries.length == 0)
            return null;

        if (!TextUtils.isEmpty(countryName)) {
            for (Country country : mCountries) {
                if (country.getName().equalsIgnoreCase(countryName)) {
                    return country;
                }
            }
        } else {
            for (Country country : mCountries) {
                if (country.getId() == countryId) {
                    return country;
                }
            }
        }
        return null;
    }

    public void onSaveBtnClick() {
        // In payment mode, missing billing fields stop the save before the essential fields are
        // checked.
        if (isPaymentMode && !checkBillingDetails(true)) {
            showToast(getActivity().getString(R.string.your_profile_is_incomplete));
            return;
        }

        if (!checkEssentialDetails(true)) return;

        // Fills mUpdatedUserProfile, which the check below reads.
        createUpdatedProfilePostData();

        // Each field is null when it is unchanged or was left empty, so all nulls mean there is
        // nothing to send.
        if (TextUtils.isEmpty(mUpdatedUserProfile.getName()) && TextUtils.isEmpty(mUpdatedUserProfile.getSurname())
                && TextUtils.isEmpty(mUpdatedUserProfile.getEmail()) && TextUtils.isEmpty(mUpdatedUserProfile.getMobile())
                && TextUtils.isEmpty(mUpdatedUserProfile.getBirthdate()) && TextUtils.isEmpty(mUpdatedUserProfile.getAddress())
                && TextUtils.isEmpty(mUpdatedUserProfile.getCity()) && TextUtils.isEmpty(mUpdatedUserProfile.getZipcode())
                && TextUtils.isEmpty(mUpdatedUserProfile.getRegion()) && TextUtils.isEmpty(mUpdatedUserProfile.getMobileCC())
                && TextUtils.isEmpty(mUpdatedUserProfile.getCountry())) {
            showToast(getResources().getString(R.string.no_changes_to_save));
            return;
        }

        // The progress indicator is hidden again in onRestResponse or onErrorResponse.
        getParentActivity().showProgress();
        mEditProfileRequestHandle = App.getRestClient().doUpdateUserProfile(mUpdatedUserProfile, this);
    }

    public void onBirthdaySelect() {
        CalendarDatePickerDialog.OnDateSetListener listener = new CalendarDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so year 1990, month 0, day 5 becomes
                // "1990-01-05", which BIRTHDAY_DATE_FORMATTER can read back.
                mDateOfBirth.setText(String.format("%4d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        };

        DateTime startDate;

        //start the date picker at the current value, or today if there is none
        String dateStr = String.valueOf(mDateOfBirth.getText());
        // DateTime.parse throws IllegalArgumentException if the button text doesn't fit the
        // yyyy-MM-dd pattern.
        if (!TextUtils.isEmpty(dateStr))
            startDate = DateTime.parse(dateStr, BIRTHDAY_DATE_FORMATTER);
        else
            startDate = DateTime.now();

        // CalendarDay splits the millisecond instant into the year, month and day the dialog
        // takes.
        CalendarDay dateSet = new CalendarDay(startDate.getMillis());

        CalendarDatePickerDialog newFragment = CalendarDatePickerDialog.newInstance(listener, dateSet.getYear(), dateSet.getMonth(), dateSet.getDay());
        newFragment.show(getFragmentManager(), "picker");
    }

    /**
     * For each field, the new text is sent only when it is non-empty and differs from a non-empty
     * old value; otherwise the field is null. For example, old "Berlin" and new "Berlin" gives
     * null, old null and new "Berlin" gives "Berlin", and old "Berlin" and new "" gives null, so
     * clearing a field sends nothing.
     */
    private void createUpdatedProfilePostData() {
        mUpdatedUserProfile = new ProfileUpdatePostData();
        String newValue;
        String oldValue;
        //generate updated user profile
        newValue = String.valueOf(mFirstName.getText());
        oldValue = mUserProfile.getName();
        mUpdatedUserProfile.setName(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        newValue = String.valueOf(mLastName.getText());
        oldValue = mUserProfile.getSurname();
        mUpdatedUserProfile.setSurname(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        newValue = String.valueOf(mEmail.getText());
        oldValue = mUserProfile.getEmail();
        mUpdatedUserProfile.setEmail(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        newValue = String.valueOf(mTelephoneNum.getText());
        oldValue = mUserProfile.getMobile();
        mUpdatedUserProfile.setMobile(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        newValue = String.valueOf(mDateOfBirth.getText());
        oldValue = mUserProfile.getBirthdate();
        mUpdatedUserProfile.setBirthdate(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        newValue = String.valueOf(mAddress.getText());
        oldValue = mUserProfile.getAddress();
        mUpdatedUserProfile.setAddress(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        newValue = String.valueOf(mCity.getText());
        oldValue = mUserProfile.getCity();
        mUpdatedUserProfile.setCity(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        newValue = String.valueOf(mZipCode.getText());
        oldValue = mUserProfile.getZipcode();
        mUpdatedUserProfile.setZipcode(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : String.valueOf(newValue));
        newValue = String.valueOf(mRegion.getText());
        oldValue = mUserProfile.getRegion();
        mUpdatedUserProfile.setRegion(((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : String.valueOf(newValue));

        //we update country by filling country's phone number code and id
        Country countryUpdate = getDetailFor(-1, String.valueOf(mCountry.getText()));
        if (countryUpdate != null) {
            newValue = countryUpdate.getTel();
            oldValue = mUserProfile.getMobileCC();
            mUpdatedUserProfile.setMobileCC(
                    ((!TextUtils.isEmpty(oldValue)) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);

            // The ids are compared as text. String.valueOf on an int never yields an empty string,
            // so only equality decides here.
            newValue = String.valueOf(countryUpdate.getId());
            oldValue = String.valueOf(mUserProfile.getCountry());
            mUpdatedUserProfile.setCountry((!TextUtils.isEmpty(oldValue) && oldValue.equals(newValue)) || TextUtils.isEmpty(newValue) ? null : newValue);
        }
    }

    /**
     * Check billing details and mark empty fields in the error color. If showError is set, the
     * error text is also shown on those fields.
     */
    final boolean checkBillingDetails(boolean showError) {
        // All five fields are checked without stopping early, so every empty one is marked at
        // once. Each call first resets the hint colours, so fields the user has since filled in
        // lose their error colour.
        boolean result = true;

        //billing details are city, country, address, zipcode, region
        String cityStr = mCity.getText().toString();
        String countryStr = mCountry.getText().toString();
        String addressStr = mAddress.getText().toString();
        String zipStr = mZipCode.getText().toString();
        String regionStr = mRegion.getText().toString();

        //we reset to normal state
        int color = mNormalColor;
        mCity.setHintTextColor(color);
        mCountry.setHintTextColor(color);
        mAddress.setHintTextColor(color);
        mZipCode.setHintTextColor(color);
        mRegion.setHintTextColor(color);

        if (TextUtils.isEmpty(addressStr)) {
            if (showError) {
                mAddress.setError(getActivity().getString(R.string.pls_enter_address));
            }

            mAddress.setHintTextColor(mErrorColor);
            result = false;
        }

        if (TextUtils.isEmpty(cityStr)) {
            if (showError) {
                mCity.setError(getActivity().getString(R.string.pls_enter_city_name));
            }

            mCity.setHintTextColor(mErrorColor);

            result = false;
        }

        if (TextUtils.isEmpty(zipStr)) {
            if (showError) {
                mZipCode.setError(getActivity().getString(R.string.pls_enter_zip_code));
            }

            mZipCode.setHintTextColor(mErrorColor);

            result = false;
        }

        if (TextUtils.isEmpty(regionStr)) {
            if (showError) {
                mRegion.setError(getActivity().getString(R.string.pls_enter_region));
            }

            mRegion.setHintTextColor(mErrorColor);

            result = false;
        }

        if (TextUtils.isEmpty(countryStr)) {
            if (showError) {
                mCountry.setError(getActivity().getString(R.string.pls_enter_country_code));
            }

            mCountry.setHintTextColor(mErrorColor);

            result = false;
        }
        return result;
    }

    /**
     * Uses the same reset-then-mark pattern as checkBillingDetails, for first name, email and date
     * of birth.
     */
    private boolean checkEssentialDetails(boolean showError) {
        boolean result = true;
        //essential details are email, date of birth, name
        String emailStr = String.valueOf(mEmail.getText());
        String dateStr = String.valueOf(mDateOfBirth.getText());
        String nameStr = String.valueOf(mFirstName.getText());

        //setup back standard look, if everything correct then return
        int color = mNormalColor;
        mEmail.setHintTextColor(color);
        mDateOfBirth.setHintTextColor(color);
        mFirstName.setHintTextColor(color);

        if (TextUtils.isEmpty(nameStr)) {
            if (showError) mFirstName.setError(getActivity().getString(R.string.pls_enter_first_name));
            mFirstName.setHintTextColor(mErrorColor);

            result = false;
        }

        // String.matches needs the whole text to fit the email pattern, so text with an address
        // plus extra characters fails.
        if (TextUtils.isEmpty(emailStr) || !emailStr.matches(Patterns.EMAIL_ADDRESS.pattern())) {
            if (showError) mEmail.setError(getActivity().getString(R.string.pls_enter_valid_email_id));
            mEmail.setHintTextColor(mErrorColor);

            result = false;
        }

        if (TextUtils.isEmpty(dateStr)) {
            if (showError) mDateOfBirth.setError(getActivity().getString(R.string.pls_enter_date_of_birth));
            mDateOfBirth.setHintTextColor(mErrorColor);

            result = false;
        }
        return result;
    }

    /**
     * Drops any pending save so its response can't act after the user has left.
     */
    public void onCancelBtnClick() {
        cancelProfileEditRequest();
        getParentActivity().restoreTarget(this);
    }

    @Override
    public void onDestroyView() {
        // Both pending requests are cancelled so that neither callback runs against a view that is
        // gone.
        super.onDestroyView();
        cancelProfileEditRequest();
        cancelCountryListRequest();
        hideKeyboard(mFirstName);
    }

    /**
     * Navigates back only on success, and only while this fragment type is on top of the holder;
     * every other case shows msg.
     */
    private void onComplete(boolean success, String msg) {

        if (success && getFragmentHolder().isTopOfType(getClass())) {
            getFragmentHolder().restoreTarget(this);
        } else {
            showToast(msg);
        }
    }

    private void cancelProfileEditRequest() {
        if (mEditProfileRequestHandle != null) {
            mEditProfileRequestHandle.cancel();
            mEditProfileRequestHandle = null;
        }
    }

    private void cancelCountryListRequest() {
        if (mCountryRequestHandle != null) {
            mCountryRequestHandle.cancel();
            mCountryRequestHandle = null;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (isAlive()) {
            getParentActivity().hideProgress();
            // Shows the error's user message.
            onComplete(false, volleyError.getUserMessage());
        }
    }

    @Override
    public void onRestResponse(UserProfile userProfile, boolean isFromCache) {
        if (isAlive()) {
            getParentActivity().hideProgress();

            //if request was successful then update local profile data in shared preferences
            App.getProfileStore().saveProfile(userProfile);

            //show the saved profile data
            setData(userProfile);

            // In payment mode, a saved profile that is still incomplete keeps the user on this
            // screen.
            if (isPaymentMode) {
                if (userProfile.isComplete()) {
                    onComplete(true, "");
                } else {
                    showToast(getActivity().getString(R.string.your_profile_is_incomplete));
                    onComplete(false, "");
                }
            } else
                onComplete(true, "");
        }
    }
}
