/*
 * Handles the user-details reply for ProfileFragment. With a body whose status is true, it stores
 * the returned customer id in preferences and then fills the profile through updateUserInfo. A
 * missing body, a false status or a failure changes nothing.
 */
package app.fragments;

import app.database.AppPreferences;

import com.android.penmyth.network.response.UserInfoData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoCallback  implements Callback<UserInfoData> {

    public final ProfileFragment profileFragment;

    public UserInfoCallback(ProfileFragment profileFragment){
        this.profileFragment = profileFragment;
    }

    @Override
    public void onResponse(Call<UserInfoData> call, Response<UserInfoData> response) {
        if (response.body() != null) {
            UserInfoData userInfoData = response.body();
            boolean status = userInfoData.isStatus();
            if(status){
                // The id is stored before the header is filled, so the stored value matches the
                // profile being shown.
                AppPreferences.getInstance(profileFragment.getContext()).setCustomerId(userInfoData.getUserInfo().getCustomerId());
                profileFragment.updateUserInfo(userInfoData);
            }
        }
    }

    @Override
    public void onFailure(Call<UserInfoData> call, Throwable t) {

    }
}
