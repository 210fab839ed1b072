/*
 * Declares the backend calls as Retrofit methods returning RxJava Observables of ApiResponse. Form
 * POSTs send url-encoded fields, GETs send query parameters, and bindHotel sends a JSON body. A
 * call does nothing until it is subscribed, and its network work runs on whatever thread
 * subscribes, so callers compose RxSchedulers to move it off the main thread.
 */
package com.telvolor.shangfu.http;

import com.telvolor.shangfu.bean.BindHotelActionModel;
import com.telvolor.shangfu.bean.BindedHotelListModel;
import com.telvolor.shangfu.bean.CancelOrderActionModel;
import com.telvolor.shangfu.bean.ConfirmOrderActionModel;
import com.telvolor.shangfu.bean.ForgetPwdModel;
import com.telvolor.shangfu.bean.HotelOrderDetailModel;
import com.telvolor.shangfu.bean.HotelOrdersListModel;
import com.telvolor.shangfu.bean.HotelVerifyResultBean;
import com.telvolor.shangfu.bean.LoginModel;
import com.telvolor.shangfu.bean.ProjectListBean;
import com.telvolor.shangfu.bean.RecordListBean;
import com.telvolor.shangfu.bean.RequestBindBody;
import com.telvolor.shangfu.bean.SmsModel;
import com.telvolor.shangfu.bean.TicketListModel;
import com.telvolor.shangfu.bean.TicketVerifyResultBean;
import com.telvolor.shangfu.bean.TourListBean;
import com.telvolor.shangfu.bean.UnBindHotelActionModel;
import com.telvolor.shangfu.bean.UnBindHotelListModel;
import com.telvolor.shangfu.bean.User;
import com.telvolor.shangfu.bean.VerifyRecordsBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The merchant backend. Every answer is an ApiResponse; ApiClient sends the session token in the
 * "token" header.
 */
public interface ApiService {

    /**
     * Password login; its LoginModel result is the same type the SMS-code login below returns.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<ApiResponse<LoginModel>> LoginRequest(@Field("phone") String phone, @Field("password") String password);

    @GET("operatorInfo")
    Observable<ApiResponse<User>> operatorInfo();

    /**
     * Sends an SMS code to the phone; type is passed through as a string.
     */
    @FormUrlEncoded
    @POST("hotelSms")
    Observable<ApiResponse<SmsModel>> hotelSms(@Field("phone") String phone, @Field("type") String type);

    /**
     * Logs in with the phone and an SMS code instead of a password.
     */
    @FormUrlEncoded
    @POST("authenticateSms")
    Observable<ApiResponse<LoginModel>> authenticateSms(@Field("phone") String phone, @Field("code") String code);

    /**
     * Sets a new password for the phone and sends the SMS code along with it.
     */
    @FormUrlEncoded
    @POST("hotelRestPassword")
    Observable<ApiResponse<ForgetPwdModel>> hotelRestPassword(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /** type: "all", "no_confirm" or "refund". */
    @GET("hotelOrders")
    Observable<ApiResponse<HotelOrdersListModel>> getHotelOrdersList(@Query("type") String type, @Query("page") int page);

    @GET("hotelOrderDetail")
    Observable<ApiResponse<HotelOrderDetailModel>> getOrderDetail(@Query("id") int id);

    /**
     * reason is sent together with the id of the order to cancel.
     */
    @FormUrlEncoded
    @POST("cancelOrder")
    Observable<ApiResponse<CancelOrderActionModel>> cancelOrder(@Field("id") int id, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("confirmOrder")
    Observable<ApiResponse<ConfirmOrderActionModel>> confirmOrder(@Field("id") int id);

    @GET("bindedHotels")
    Observable<ApiResponse<BindedHotelListModel>> getBindedHotels();

    /**
     * hotel_id is the id of a bound hotel.
     */
    @FormUrlEncoded
    @POST("unbindHotel")
    Observable<ApiResponse<UnBindHotelActionModel>> UnbindHotel(@Field("hotel_id") int hotelId);

    /**
     * Hotels not yet bound, to choose from for bindHotel.
     */
    @GET("unbindHotels")
    Observable<ApiResponse<UnBindHotelListModel>> getUnbindHotels();

    @POST("bindHotel")
    Observable<ApiResponse<BindHotelActionModel>> bindHotelWithBody(@Body RequestBindBody body);

    /** start_date and end_date are "yyyy-MM-dd", or "0" for no bound. */
    @GET("tickets")
    Observable<ApiResponse<TicketListModel>> getTickesList(@Query("page") int page, @Query("page_size") int pageSize,
                                                          @Query("start_date") String startDate, @Query("end_date") String endDate);

    @FormUrlEncoded
    @POST("verifyHotelCode")
    Observable<ApiResponse<HotelVerifyResultBean>> verifyHotelCode(@Field("code") String code, @Field("input_type") int inputType);

    /**
     * Unlike the hotel code, the ticket code is sent without an input type.
     */
    @FormUrlEncoded
    @POST("verifyTicketCode")
    Observable<ApiResponse<TicketVerifyResultBean>> verifyTicketCode(@Field("code") String code);

    @GET("verifyRecords")
    Observable<ApiResponse<VerifyRecordsBean>> verifyRecords();

    /**
     * hotel_id is the extend_id of a type-1 row from verifyRecords; page_size and page step
     * through its records.
     */
    @GET("hotelRecords")
    Observable<ApiResponse<RecordListBean>> hotelRecordsList(@Query("hotel_id") int hotelId, @Query("page_size") int pageSize, @Query("page") int page);

    /**
     * tour_id and term_id come from a type-2 row of verifyRecords.
     */
    @GET("ticketRecords")
    Observable<ApiResponse<RecordListBean>> ticketRecordsList(@Query("tour_id") int tourId, @Query("term_id") int termId,
                                                              @Query("page_size") int pageSize, @Query("page") int page);

    @GET("tours")
    Observable<ApiResponse<TourListBean>> getTourList();

    @GET("projects")
    Observable<ApiResponse<ProjectListBean>> getProjectList();

    @FormUrlEncoded
    @POST("applyVerify")
    Observable<ApiResponse<Object>> postTourAndProject(@Field("tour_id") int tourId, @Field("project_id") int projectId);
}
