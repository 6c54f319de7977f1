/*
 * Declares the backend's form-encoded POST endpoints, which ApiClient turns into Retrofit calls.
 * Each parameter is sent as one form field. Gson parses replies into the response classes, except
 * settings, banners and balance, which return the raw ResponseBody for the caller to read. Every
 * endpoint but verifyUser sends the session token as its first field.
 */
package app.api;

import com.dortania.app.responseclass.*;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** verifyUser: an empty name signs in, a non-empty one registers. Code "505": session ended. */
public interface ApiService {
    @FormUrlEncoded @POST("verify_user")
    Call<DataLogIN> verifyUser(@Field("mobile") String mobile, @Field("password") String password,
            @Field("name") String name);
    @FormUrlEncoded @POST("set_pin")
    Call<DataMain> setPin(@Field("token") String token, @Field("pin") String pin);
    @FormUrlEncoded @POST("check_user_status")
    Call<DataMain> checkUserStatus(@Field("token") String token);
    @FormUrlEncoded @POST("request_with_token")
    Call<DataMain> requestWithToken(@Field("token") String token, @Field("extra") String extra);
    @FormUrlEncoded @POST("referral")
    Call<DataReferral> getReferral(@Field("token") String token, @Field("extra") String extra);
    @FormUrlEncoded @POST("gali_talrera")
    Call<DataTalreraList> GaliTalreraMethod(@Field("token") String token, @Field("extra") String extra);
    /**
     * ResponseBody is the unparsed reply; the caller reads and closes it itself.
     */
    @FormUrlEncoded @POST("settings")
    Call<ResponseBody> getSettings(@Field("token") String token);
    @FormUrlEncoded @POST("banners")
    Call<ResponseBody> getBanners(@Field("token") String token);
    @FormUrlEncoded @POST("user_balance")
    Call<ResponseBody> getUserBalance(@Field("token") String token);
    @FormUrlEncoded @POST("user_data")
    Call<DataLogIN> getUserData(@Field("token") String token);
    @FormUrlEncoded @POST("withdraw")
    Call<DataMain> withdraw(@Field("token") String token, @Field("amount") String amount, @Field("method") String method,
            @Field("bank_name") String bankName, @Field("bank_account_no") String accountNo, @Field("ifsc_code") String ifsc,
            @Field("upi_id") String upiId, @Field("mobile") String mobile, @Field("qr_image") String qrImage);
    @FormUrlEncoded @POST("cancel_withdraw")
    Call<DataMain> cancelWithdraw(@Field("token") String token, @Field("id") String id);
    /**
     * upiType is an int and is sent as its decimal text.
     */
    @FormUrlEncoded @POST("update_upi")
    Call<DataMain> updateUpi(@Field("token") String token, @Field("upi_type") int upiType, @Field("upi_id") String upiId);
    @FormUrlEncoded @POST("wallet_history")
    Call<DataWalletHistory> walletHistory(@Field("token") String token);
    @FormUrlEncoded @POST("bid_history")
    Call<DataGaliBidHistory> bidHistory(@Field("token") String token);
    @FormUrlEncoded @POST("edit_bid")
    Call<DataMain> editBid(@Field("token") String token, @Field("bid_id") String bidId, @Field("number") String number);
    /**
     * The from and to dates go out exactly as the strings given; no format is applied here.
     */
    @FormUrlEncoded @POST("won_history")
    Call<DataGaliBidHistory> wonHistory(@Field("token") String token, @Field("type") int type,
            @Field("from_date") String from, @Field("to_date") String to);
    @FormUrlEncoded @POST("transaction_history")
    Call<DataWalletHistory> transactionHistory(@Field("token") String token, @Field("type") int type,
            @Field("from_date") String from, @Field("to_date") String to);
}
