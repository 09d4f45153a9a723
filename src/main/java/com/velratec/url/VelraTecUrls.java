package com.velratec.url;

public class VelraTecUrls {


    /**
     * Read once at class initialisation; setting it later does not change VELRATEC_DOMAIN_STRING,
     * which is already fixed by then.
     */
    public static boolean isLive = true;
    public static final String VELRATEC_dev_DOMAIN = "http://dev.hotelapp.example";
    public static final String VELRATEC_DOMAIN = "https://www.hotelapp.example";

    /**
     * The live branch repeats the VELRATEC_DOMAIN literal instead of referring to it, so a host
     * change has to be made in both places. With isLive false this resolves to the dev host over
     * plain http.
     */
    public static final String VELRATEC_DOMAIN_STRING = isLive?"https://www.hotelapp.example":VELRATEC_dev_DOMAIN;





    /**
     * Paths ending in '=' take exactly one value appended directly; the constant does no encoding,
     * so a value that may hold spaces, '&' or '+' has to be URL-encoded by the caller.
     */
    public static final String GetMyCouponDetailMobile = "/api/CouponApi/GetMyCouponDetailMobile?userID=";
    public static final String GetPromoList = "/api/faqapi/GetPromoList1?userid=";
    public static final String GetCheckPromoList = "/api/faqapi/CheckPromoValidate?promocode=";
    public static final String GetRefundCouponDetailMobile = "/api/CouponApi/GetRefundCouponDetailMobile?userID=";
    public static final String GetExtend_CouponDetailMobile = "/api/CouponApi/UserPendingExtendCouponDetailsnew?userID=";

    /**
     * Same string as GetMyCouponDetailMobile, so both names reach the same endpoint with a userID
     * value.
     */
    public static final String OptTermandcondition = "/api/CouponApi/GetMyCouponDetailMobile?userID=";

    /**
     * A complete path with contentID already fixed, so nothing is appended; GET_ABOUT_US_API is
     * the form that takes the content id from the caller.
     */
    public static final String GetContentDetailsios = "/api/DynamicContentapi/GetContentDetailsios?contentID=26";

    public static final String AddUserAccountDetailsByApp = "/api/faqapi/AddUserAccountDetailsByApp?UserId=";

    public static final String GetUserAccountDetailsApp = "/api/faqapi/GetUserAccountDetailsApp?UserId=";
    public static final String EpayMessage= "/api/faqapi/EpayMessage";
    /**
     * Some FAQApi paths use '/Api/FAQApi' while others use '/api/faqapi'; the difference is only
     * in case and nothing here normalises it, so each string must be kept exactly as written.
     */
    public static final String GetCancashAmountForBookNowLMD = "/Api/FAQApi/GetCancashAmountForBookNowLMD?userId=";
    public static final String Get_UserValidFor ="/api/faqapi/UserValidForCancashReferal?userid=";
    public static final String Get_refer_code_For ="/api/faqapi/ShowReffralCode?userId=";
    public static final String Get_refer_term_condition ="/api/faqapi/AppRefernTerms";

    public static final String GET_NOTIFY_API ="/api/BuyCoupens/GetUserNotificationLogList?userid=";

    public static final String GetUserRelationListApi = "/api/UserProfileApi/GetUserRelationListApi?maritalStatus=";

    public static final String AddEditUserFamilyDetailApi = "/api/UserProfileApi/AddEditUserFamilyDetailApi";
    public static final String DeleteUserFamilyDetailApi = "/api/UserProfileApi/DeleteUserFamilyDetailApi";
    public static final String Get_Promo_Code = "/Api/FAQApi/GetCancashAmount?userId=";
    public static final String Get_Promo_Code_BookNow = "/Api/FAQApi/GetCancashAmountForBookNow?userId=";
    public static final String Get_Promo_Code_Buy = "/Api/FAQApi/GetCancashAmountForVoucher?userId=";
    /**
     * Despite its name, this path is the notification-settings endpoint; choose constants by their
     * path, not their name.
     */
    public static final String Get_Cancash_detail = "/api/FAQApi/GetAllNotificationSettings?userId=";

    public static final String GetCouponTestimonial = "/api/DynamicContentApi/GetCouponTestimonial?couponCode=";

    public static final String GetValidVoucherOffers = "/Api/FAQApi/GetValidVoucherOffers?userid=";

    public static final String ResendCredential = "/api/CouponApi/ResendCredential";


    public static final String GET_ORDERID_API = "/api/BuyCoupens/GetOrderIDMobile";
    /**
     * Differs from GET_CITYAREA_API: no '/api' prefix and no query part, so the caller supplies
     * any parameters itself.
     */
    public static final String Searchcity = "/SearchHotel/GetAreaByCity";

    public static final String GetCheckvouvhergramPromoList = "/api/vouchagram/QueryConsumeCode?VoucherNumber=";
    public static final String GetBuyCouponDetailMobile = "/api/CouponApi/GetBuyCouponDetailMobile";

    public static final String GET_WISHLIST_APINEW = "/api/Wishlist/CheckWishlistMobile?couponCode";


    public static final String SearchHotel_Map_Api = "/api/SearchHotelApi/GetHotelList";

    /**
     * Same path as BookingOfferApi_payment, which additionally opens a userid query; this one has
     * no query part.
     */
    public static final String Breakfast_offer_API = "/Offer/BookingOfferApiforAppPost";

    public static final String BookingOfferApi_payment = "/Offer/BookingOfferApiforAppPost?userid=";

    public static final String GET_DESTINATION_BASED_WISHLIST_API ="/api/Wishlist/GetAllWishPrefListByUser?UserId=";
    /**
     * Identical to GET_WISHLIST_API; both need a coupon code appended.
     */
    public static final String GET_DESTINATION_BASED_WISHLIST_API2 ="/api/Wishlist/GetWishlistDetail?CouponCode=";
    public static final String GET_MODIFIED_WISHLIST_API ="/api/Wishlist/GetAllWishPrefListByUserHistory?UserId=";
    /**
     * The history pair mirrors the two wishlist paths above, taking a UserId and a CouponCode
     * respectively.
     */
    public static final String GET_MODIFIED_WISHLIST_API2 ="/api/Wishlist/GetWishlistHistory?CouponCode=";

    public static final String GET_HOTEL_API ="/api/SearchHotelApi/GetHotelSearchResult?cityid=";

    public static final String SearchedHotelBookingbycity ="/api/SearchHotelApi/SearchedHotelBooking";


    public static final String SearchedHotelBookingMobile ="/api/SearchHotelApi/SearchedHotelBookingMobile";


    public static final String GET_UPDATE_USERPROFILE_API = "/api/UserProfileApi/UpdateUserProfileApi";

    /**
     * Only the first parameter name is given here; any further parameter has to be appended by the
     * caller with its own name.
     */
    public static final String CheckEligible = "/api/Epaylater/CheckEligible?firstname=";
    public static final String Epaylater_register = "/api/Epaylater/Register?mobile=";
    public static final String VERIFY_OTP_TO_OFFER_ePAYLATER = "/api/Epaylater/VerifyOTPtoOffer?EpayId=";
    public static final String send_OTP_epaylater_user = "/api/Epaylater/SendOTP?EpayId=";
    public static final String IsRegister_epaylater = "/api/Epaylater/IsRegister?Mobile=";
    public static final String send_OTP_epaylater_VerifyOTP = "/api/Epaylater/VerifyOTP?EpayId=";

    public static final String GET_CITYLIST_API ="/api/SearchHotelApi/GetAllCity?IsHotelMappedCity=";
    public static final String GET_CITYAREA_API="/api/SearchHotelApi/GetAreaByCity?Cityid=";

    public static final String GET_CURRENT_STAY_API ="/api/StaysApi/GetCurrentStaysDetails?userID=";

    /**
     * Sits under faqapi although grouped with the stay endpoints, and takes a booking reference
     * rather than a user id.
     */
    public static final String GET_CURRENT_STAY_View ="/api/faqapi/ShowBookingPrint?bookingref=";
    public static final String GET_PAST_STAY_API = "/api/StaysApi/GetPastStaysDetails?userID=";

    public static final String GET_COUPONLIST_API = "/api/Wishlist/GetUserCouponsListApp?userid=";

    public static final String TransferCouponList = "/api/Wishlist/GetUserCouponsListForTransfer?UserID=";


    public static final String GET_PROFILEPHOTO_API = "/api/UserProfileApi/GetUserProfileDetailApi?UserId=";

    public static final String GET_WISHLIST_API = "/api/Wishlist/GetWishlistDetail?CouponCode=";

    public static final String GET_SPECIAL_DAY_API = "/api/Wishlist/GetAllSpecialDate?userID=";




    /**
     * Ends in a bare '?', so the caller appends the whole query, names included; the same holds
     * for AgreeDeclineGuarenteedStay and Change_Password_API.
     */
    public static final String MobileTransferVoucher = "/PaymentProcess/MobileTransferVoucher?";



    public static final String RemoveWishList = "/api/Wishlist/RemoveWishList?prf_Dest_id=";


    /**
     * Same string as RemoveWishList; either name yields the identical request.
     */
    public static final String GET_REMOVE_WISHLIST_API ="/api/Wishlist/RemoveWishList?prf_Dest_id=";
    public static final String GET_FAMILY_COUPONLIST_API = "/api/SearchHotelApi/GetAppUserValidCouponList?userid=";
    public static final String GET_USER_REDEEMED_COUPON_DETAIL_API = "/api/CouponApi/UserRedeemedCouponDetails?userID=";
    public static final String GET_USER_COUPON_DETAIL_API = "/api/CouponApi/UserCouponDetails?userID=";
    public static final String ExtendCouponByApp = "/CouponDetails/ExtendCouponByApp?userid=";

    public static final String RefundRequest = "/api/CouponApi/RefundRequest?CouponCode=";
/**
 * A different endpoint from GET_FAMILY_COUPONLIST_API, even though both take a userid value.
 */
public static final String GET_FAMILY_COUPONLIST_API2 = "/api/SearchHotelApi/GetUserValidCouponsList?userid=";
    public static final String GET_FIVE_HUNDRED_OFF = "/api/FAQAPI/Get500Cansash?User_id=";



    public static final String AgreeDeclineGuarenteedStay = "/ManageWishlist/AgreeDeclineGuarenteedStay?";

    public static final String ManageWishlist = "/ManageWishlist/GetCouponDetailapi?CouponCode=";

    public static final String GET_SAVE_CITY_API = "/api/Wishlist/SaveCityRequest";


    /**
     * No query part, so appending a value directly would merge it into the path; any parameters
     * need their own '?'.
     */
    public static final String Register_API = "/api/Registrationapi/MobileRegisterAndroid";



    /**
     * The user name goes straight after '='; any further login field has to follow as a separate
     * named pair.
     */
    public static final String Login_API = "/api/Loginapi/Login?userName=";

    public static final String Forget_Password_API = "/api/ForgotPasswordapi/ForgotPasswordapi?registeredemail=";
    public static final String Change_Password_API = "/api/Loginapi/ChangePasswordMobile?";

    public static final String Change_UserProfilePicApi = "/api/UserProfileApi/ChangeUserProfilePicApi";

    public static final String Subscribe_Newsletter_url = "/api/UserProfileApi/SubscribeNewsletter?User_Id=";

    public static final String register_create = "/API/WishlistApi/CreateRegistrationbyWishlist?firstname=";

    public static final String GET_CREATE_WISHLIST_API = "/api/Wishlist/CreateWishlistMobile";

    public static final String GET_Search_CREATE_WISHLIST_API = "/api/WishlistApi/SaveWishListwithoutCoupon";

    public static final String GET_USER_COUPONCOUNT_API="/api/BuyCoupens/GetUserDashboardDetail?userid=";

    public static final String GET_ABOUT_US_API="/api/DynamicContentApi/GetContentDetails?contentID=";
    public static final String GET_USERPROFILE_API = "/api/UserProfileApi/GetUserProfileDetailApiMobile?UserId=";
    /**
     * Differs from Change_Password_API: this path already names UserId, so the caller starts with
     * the id value rather than a parameter name.
     */
    public static final String Change_password = "/api/Loginapi/ChangePasswordMobile?UserId=";

    public static final String fOR_REGISTER_OTP = "/api/faqapi/OtpGenerateApi?MobileNo=";//api for register page for send otp on mobile
    public static final String fOR_REGISTER_VERIFY_OTP = "/api/faqapi/OtpVerificationApi?MobileNo=";

    /**
     * Same endpoint and parameter as fOR_REGISTER_OTP, and fOR_VOUCHER_VERIFY_OTP equals
     * fOR_REGISTER_VERIFY_OTP, so the register and voucher flows differ only by constant name.
     */
    public static final String fOR_VOUCHER_OTP = "/api/faqapi/OtpGenerateApi?MobileNo=";
    public static final String fOR_VOUCHER_VERIFY_OTP = "/api/faqapi/OtpVerificationApi?MobileNo=";//api for verification otp



    public static final String UPCOMING_WISHLIST = "/api/wishlistapi/Upcomingwishlist?User_Id=";

    public static final String AppMarketingContacts = "/api/AppMarketingContacts/AddEditAppMarketingContactsApi2?ReferenceNo=";
    public static final String add_feedback_on_coupons = "/api/DynamicContentApi/AddEditTestimonial";
    public static final String dynamictextapi = "/api/faqapi/dynamictextapi";




}
