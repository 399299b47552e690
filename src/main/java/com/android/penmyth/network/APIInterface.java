/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation at runtime, and each method returns an unexecuted Call that the caller runs with
 * execute() or enqueue(); the response body is converted into the declared response type. All but
 * six endpoints are POSTs that still carry their arguments as URL query parameters, and the upload
 * and profile methods send multipart bodies built by the caller. Paths are relative, so they
 * resolve against the base URL the Retrofit instance was built with. No state is kept here; each
 * Call runs once and must be cloned to retry.
 */
package com.android.penmyth.network;

import com.android.penmyth.models.BlockedUserData;
import com.android.penmyth.models.TrendingSongsResponse;
import com.android.penmyth.network.response.BackgroundAudiosResponse;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.CategoryResponse;
import com.android.penmyth.network.response.ChannelCategoryResponse;
import com.android.penmyth.network.response.ChannelIdsResponse;
import com.android.penmyth.network.response.CheckUserNameResponse;
import com.android.penmyth.network.response.CommentsResponse;
import com.android.penmyth.network.response.ContactListResponse;
import com.android.penmyth.network.response.FollowingListData;
import com.android.penmyth.network.response.HashTagsResponse;
import com.android.penmyth.network.response.LanguagesData;
import com.android.penmyth.network.response.LikesResponse;
import com.android.penmyth.network.response.LyricsTemplateResponse;
import com.android.penmyth.network.response.NotificationResponse;
import com.android.penmyth.network.response.OTPVerifiedResponse;
import com.android.penmyth.network.response.PlaylistByIdResponse;
import com.android.penmyth.network.response.PlaylistResponse;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastUploadResponse;
import com.android.penmyth.network.response.ReplyCommentResponse;
import com.android.penmyth.network.response.RequestedOTPResponse;
import com.android.penmyth.network.response.SearchTearmResponse;
import com.android.penmyth.network.response.SettingResponse;
import com.android.penmyth.network.response.TopListenersResponse;
import com.android.penmyth.network.response.TopPodcastersResponse;
import com.android.penmyth.network.response.UpdateProfileData;
import com.android.penmyth.network.response.UserInfoData;
import com.android.penmyth.network.response.UserNameData;
import com.android.penmyth.network.response.UsersProfileResponse;
import com.android.penmyth.network.response.WallpaperResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Query keys go on the wire exactly as written, so loginid, LoginId and loginId are different
 * parameters; renaming a key changes what the server receives even when the Java parameter stays
 * the same.
 */
public interface APIInterface {


    /**
     * The login id is a primitive long, so it is always written into the query string; an id of 0
     * is sent as loginid=0 rather than left out. With no body parameter, the POST goes out with an
     * empty body.
     */
    @POST("media/podcast/GetTrendingSongs")
    Call<TrendingSongsResponse> getTrendingSongs(@Query("loginid") long loginid);

    /**
     * Takes no arguments and shares ChannelIdsResponse with the by-user and by-id lookups below,
     * so callers can parse all three results the same way.
     */
    @POST("media/channel/GetTrendingChannels")
    Call<ChannelIdsResponse> getTrendingChannelsResponse();

    @POST("media/channel/GetByUserId")
    Call<ChannelIdsResponse> getChannelIdsResponse(@Query("UserId") long UserId);

    @POST("media/channel/GetChannelById")
    Call<ChannelIdsResponse> getChannelById(@Query("ChannelId") long ChannelId, @Query("LoginId") long LoginId);


    @POST("media/PlayList/Create")
    Call<BaseResponse> createPlaylist(@Query("PodcastIds") long PodcastIds, @Query("title") String title, @Query("CustomerId") long CustomerId);

    @POST("media/PlayList/GetByUserId")
    Call<PlaylistResponse> getPlaylistByUserId(@Query("UserId") long UserId, @Query("loginid") long loginid);

    @POST("media/PlayList/GetById")
    Call<PlaylistByIdResponse> getPlaylistByPlaylistId(@Query("PlayListId") long PlayListId, @Query("LoginId") long LoginId);

    /**
     * These three calls use the key PlayListID, while getPlaylistByPlaylistId above uses
     * PlayListId; the spellings must stay as they are for each endpoint.
     */
    @POST("media/PlayList/Delete")
    Call<BaseResponse> removePlaylist(@Query("PlayListID") long PlayListID);

    @POST("media/PlayList/deleteTrack")
    Call<BaseResponse> deleteTrackFromPlaylist(@Query("PlayListID") long PlayListID, @Query("PodcastIds") long PodcastIds);

    @POST("media/PlayList/addTrack")
    Call<BaseResponse> addPodcastToPlaylist(@Query("PlayListID") long PlayListID, @Query("PodcastIds") long PodcastIds);


    @POST("media/user/Notifications")
    Call<NotificationResponse> getNotification(@Query("loginid") long loginid);


    @Multipart
    @POST("media/channel/upload")
    Call<BaseResponse> saveChannel(
            @Part MultipartBody.Part channelName,
            @Part MultipartBody.Part UserId,
            @Part MultipartBody.Part CatId,
            @Part MultipartBody.Part UInfo,
            @Part MultipartBody.Part cover,
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part LangId,
            @Part MultipartBody.Part isPublic);

    /**
     * savePodcast and savePodcastWithImage post to the same upload path; the second only appends
     * an image part after ContainsExpliciteLanguage.
     */
    @Multipart
    @POST("media/podcast/upload")
    Call<PodcastUploadResponse> savePodcast(
            @Part MultipartBody.Part Title,
            @Part MultipartBody.Part UserId,
            @Part MultipartBody.Part Description,
            @Part MultipartBody.Part CatId,
            @Part MultipartBody.Part IsPublic,
            @Part MultipartBody.Part LangID,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part ContainsExpliciteLanguage);

    @Multipart
    @POST("media/podcast/upload")
    Call<PodcastUploadResponse> savePodcastWithImage(
            @Part MultipartBody.Part Title,
            @Part MultipartBody.Part UserId,
            @Part MultipartBody.Part Description,
            @Part MultipartBody.Part CatId,
            @Part MultipartBody.Part IsPublic,
            @Part MultipartBody.Part LangID,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part ContainsExpliciteLanguage,
            @Part MultipartBody.Part image);


    @POST("media/channel/DoFollow")
    Call<BaseResponse> followChannel(@Query("ChannelId") long ChannelId, @Query("UserId") long UserId);

    @POST("media/User/DoFollow")
    Call<BaseResponse> followUser(@Query("UserId") long UserId, @Query("FollowerId") long FollowerId);

    /**
     * The boolean is written into the query string as the text true or false.
     */
    @POST("media/user/ACTNotifications")
    Call<BaseResponse> setNotifications(@Query("CustomerId") long CustomerId, @Query("allowDisAllow") boolean allowDisAllow);

    @POST("media/user/UpdateOnlineActivity")
    Call<BaseResponse> updateOnlineActivity(@Query("CustomerId") long CustomerId);

    /**
     * The phone number is sent here under the key Number, but verifyOTP sends it under Mobile, so
     * the same value travels under two different keys across the two calls.
     */
    @POST("otp/requestOTP")
    Call<RequestedOTPResponse> requestOTPMessage(@Query("Number") String Number);

    @POST("otp/verifyOTP")
    Call<OTPVerifiedResponse> verifyOTP(@Query("Mobile") String Mobile, @Query("OTP") String otp, @Query("DeviceId") String deviceId);


    /**
     * Returns OTPVerifiedResponse, the same type as verifyOTP, so a login through a Facebook token
     * can be handled with the same response code as an OTP login.
     */
    @POST("otp/varifyFbToken")
    Call<OTPVerifiedResponse> setFbToken(@Query("accessToken") String accessToken, @Query("fbid") String fbid, @Query("DeviceId") String deviceId);


    /**
     * The NotificationId identifies one notification, and Status carries the read or unread flag
     * as true or false text.
     */
    @POST("media/user/UpdateReadUnreadStatus")
    Call<BaseResponse> updateNotificationStatus(@Query("NotificationId") long NotificationId, @Query("Status") boolean Status, @Query("loginid") long loginid);

    @POST("firbase/update")
    Call<BaseResponse> updateFirebaseId(@Query("Apiid") String Apiid, @Query("SenderId") long SenderId);



    /**
     * Sends ten caller-built parts, each carrying its own name as with the other multipart calls.
     * The result is parsed as UpdateProfileData rather than BaseResponse.
     */
    @Multipart
    @POST("users/update")
    Call<UpdateProfileData> setUpdatedProfileData(
            @Part MultipartBody.Part id,
            @Part MultipartBody.Part fullName,
            @Part MultipartBody.Part birthDate,
            @Part MultipartBody.Part email,
            @Part MultipartBody.Part userName,
            @Part MultipartBody.Part facebookLink,
            @Part MultipartBody.Part googleplusLink,
            @Part MultipartBody.Part twitterLink,
            @Part MultipartBody.Part linkedinLink,
            @Part MultipartBody.Part bio);


    /**
     * Id and file must both be prebuilt parts with their own names; the file part normally also
     * carries a filename and media type.
     */
    @Multipart
    @POST("users/updateProfPic")
    Call<BaseResponse> setProfilePic(
            @Part MultipartBody.Part Id,
            @Part MultipartBody.Part file);


    /**
     * The type string selects which setting the Enable flag applies to; a null type is dropped
     * from the query.
     */
    @POST("setting/Update")
    Call<BaseResponse> setSettingValues(@Query("UserId") long UserId, @Query("Enable") boolean Enable, @Query("type") String type);


    /**
     * These two paths differ only in the case of PodCast, and only the first sends a login id;
     * both return PodcastResponse.
     */
    @POST("media/podcast/GetTrendingPodCasts")
    Call<PodcastResponse> getTrendPodcasts(@Query("loginid") long loginid);

    @POST("media/PodCast/GetTrendingPodCasts")
    Call<PodcastResponse> getTrendingPodcast();


    @POST("media/user/GetPodCastersIFollow")
    Call<TopPodcastersResponse> getPodcastersIFollow(@Query("loginid") long loginid);

    @POST("media/podcast/GetTopListner")
    Call<TopListenersResponse> getTopListeners(@Query("loginid") long loginid);

    @POST("media/podcast/GetTopPodCasters")
    Call<TopPodcastersResponse> getTopPodcasters(@Query("loginid") long loginid);


    /**
     * A user's podcast list and a single podcast lookup both parse into PodcastResponse, so a
     * single result arrives in the same wrapper as a list.
     */
    @POST("media/podcast/GetByUserId")
    Call<PodcastResponse> getUserPodcasts(@Query("UserId") long UserId, @Query("currentloginid") long currentloginid);

    @POST("media/podcast/GetByPodcastId")
    Call<PodcastResponse> getPodcastById(@Query("Id") long Id, @Query("CurrentLoginId") long CurrentLoginId);



    /**
     * The block flag goes as true or false text, and the same path receives both values.
     */
    @POST("user/blockFollowerNotification")
    Call<BaseResponse> bloackFollowerNotification(@Query("FollowerId") long FollowerId, @Query("CustomerId") long CustomerId, @Query("block") boolean block);

    @POST("user/blockUser")
    Call<BaseResponse> blockUser(@Query("CustomerId") long CustomerId, @Query("ToBeBlockUserId") long ToBeBlockUserId, @Query("block") boolean block);

    /**
     * The Reason text is percent-encoded by Retrofit into the query string, not sent as a body;
     * the same holds for reportUser.
     */
    @POST("media/PodCast/Report")
    Call<BaseResponse> reportPodcast(@Query("CustomerID") long CustomerID, @Query("PodCastId") long PodCastId, @Query("Reason") String Reason);

    @POST("media/PodCast/Delete")
    Call<BaseResponse> deletePodcast(@Query("CustomerID") long CustomerID, @Query("PodCastId") long PodCastId);

    @POST("User/Report")
    Call<BaseResponse> reportUser(@Query("CustomerID") long CustomerID, @Query("ToCustomerId") long ToCustomerId, @Query("Reason") String Reason);

    /**
     * A GET whose result shares WallpaperResponse with getWallpapersResponse, so both are parsed
     * the same way.
     */
    @GET("media/getPopups")
    Call<WallpaperResponse> getPopupData(@Query("userid") long userid);


    @POST("media/HashTag/Trending")
    Call<HashTagsResponse> getHashTagResponse(@Query("CurrentLoginId") long CurrentLoginId);

    @POST("media/HashTag/ByID")
    Call<HashTagsResponse> getHashTagResponseById(@Query("HashTagID") long HashTagID, @Query("CurrentLoginId") long CurrentLoginId);



    /**
     * The three follower and following lookups spell their keys differently (ChannelId/loginId,
     * userid/loginid, UserId/loginId); each must be kept as written.
     */
    @POST("User/GetFollowersListbyChannelId")
    Call<FollowingListData> getFollowerByChannel(@Query("ChannelId") long ChannelId, @Query("loginId") long loginId);

    @POST("User/GetFollowersListbyUserId")
    Call<FollowingListData> getFollowerListById(@Query("userid") long userid, @Query("loginid") long loginid);


    @POST("User/GetFollowingListbyUserId")
    Call<FollowingListData> getFollowingListById(@Query("UserId") long UserId, @Query("loginId") long loginId);


    @POST("media/channel/GetChannelsByCatgories")
    Call<ChannelCategoryResponse> fetchChannelCategoryData(@Query("loginid") long loginid);

    @POST("User/ListByChar")
    Call<UserNameData> searchUserNames(@Query("searchTerm") String searchTerm);

    /**
     * The search text and the login id are both sent as query parameters, and a null search term
     * is dropped from the query.
     */
    @POST("users/Search")
    Call<SearchTearmResponse> getSearchTerm(@Query("loginid") long loginid, @Query("SearchTerm") String searchTerm);


    @POST("media/podcast/PostData/byUserId")
    Call<PodcastResponse> getPostData(@Query("UserId") long UserId);


    /**
     * These master-data lookups are GETs without a login id; only the categories call adds a
     * query, the int type.
     */
    @GET("master/backgroundAudios")
    Call<BackgroundAudiosResponse> getBackgroundAudios();


    @GET("master/lyricsTemplates")
    Call<LyricsTemplateResponse> getLyricsResponse();


    @GET("master/categories")
    Call<CategoryResponse> getCategoryResponse(@Query("type") int type);


    @POST("User/FilterContactsAndCheckRegistration")
    @Multipart
    Call<ContactListResponse> checkAndRegisterContacts(

            @Part("ContactsList") RequestBody ContactsList);


    @POST("users/CheckUserName")
    Call<CheckUserNameResponse> checkUsernameExistOrNot(@Query("UserName") String UserName);


    /**
     * These two token updates use bare paths without the media or users prefix, and they spell the
     * user key differently (UserID versus UserId).
     */
    @POST("UpdateFBToken")
    Call<BaseResponse> updateFbToken(@Query("accessToken") String accessToken,
                                     @Query("fbid") String fbid,
                                     @Query("UserID") long UserID);

    @POST("UpdateInstragramToken")
    Call<BaseResponse> updateInstaToken(@Query("accessToken") String accessToken,
                                        @Query("InstaId") String InstaId,
                                        @Query("UserId") long UserId);

    @POST("languages")
    Call<LanguagesData> getLanguages();


    /**
     * The reply is attached to a comment id rather than a podcast id, and its text goes into the
     * query string, percent-encoded.
     */
    @POST("media/PodCast/AddReplyComment")
    Call<BaseResponse> postCommentReply(
            @Query("UserId") long UserId,
            @Query("CommentId") long CommentId,
            @Query("Comment") String Comment
    );


    @POST("media/PodCast/GetAllReplyComments")
    Call<ReplyCommentResponse> getCommentReply(@Query("CommentId") long CommentId);


    @POST("media/PodCast/AddComment")
    Call<BaseResponse> postComment(
            @Query("UserId") long UserId,
            @Query("PodCastId") long PodCastId,
            @Query("Comment") String Comment
    );

    /**
     * playSeconds is a primitive long, so a play time of zero is still sent as playSeconds=0.
     */
    @POST("media/PodCast/AddPlayRecord")
    Call<BaseResponse> addPodcastPlayCount(
            @Query("PodCastId") long PodCastId,
            @Query("CustomerId") long CustomerId,
            @Query("playSeconds") long playSeconds
    );


    @POST("media/PodCast/GetAllCommentsByPodCastId")
    Call<CommentsResponse> getCommentResponse(@Query("UserId") long UserId, @Query("PodCastId") long PodCastId);

    @POST("User/UsersLikedToPodCastById")
    Call<LikesResponse> getLikesResponse(@Query("PodCastId") long PodCastId, @Query("LoginId") long LoginId);


    @POST("media/podcast/DoLike")
    Call<BaseResponse> doLike(@Query("UserId") long UserId, @Query("PodCastId") long PodCastId);

    /**
     * The key here is lowercase mobile with an int process value, unlike the Number and Mobile
     * keys of the OTP calls.
     */
    @POST("users/ChangePhone")
    Call<BaseResponse> verifyNumber(@Query("UserId") long UserId, @Query("mobile") String MobileNO, @Query("process") int process, @Query("otp") String otp);

    /**
     * A GET that reads the settings written by setSettingValues, keyed by the same UserId.
     */
    @GET("setting/Get")
    Call<SettingResponse> getSettingResponse(@Query("UserId") long UserId);

    @POST("media/user/BlockedUser")
    Call<BlockedUserData> getBlockedUsers(@Query("loginid") long loginid);

    /**
     * LoginId is the viewer and SearchId is the profile being looked up; both are always sent
     * because they are primitives.
     */
    @POST("users/GetFollowerInfo")
    Call<UsersProfileResponse> getUsersProfileResponse(@Query("LoginId") long LoginId, @Query("SearchId") long SearchId);

    @GET("media/wallpapers")
    Call<WallpaperResponse> getWallpapersResponse();

    /**
     * Looks up a user by the key Id and parses the result into UserInfoData.
     */
    @POST("users/Info")
    Call<UserInfoData> getUserDetails(@Query("Id") long Id);


}
