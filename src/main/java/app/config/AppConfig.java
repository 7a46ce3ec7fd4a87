/*
 * Holds the app's shared configuration as public static fields of one class. The fields cover
 * display colors, server endpoint URLs, request parameter names, screen titles, labels, messages
 * and status strings, plus mutable runtime state such as session stores, service clients and
 * paging flags. The values are set in two stages during class initialization: the field
 * initializers run top to bottom first, and then the static block assigns the rest, building most
 * endpoint URLs by joining a base string to a path. Every field is static and most are not final,
 * so the whole app shares one copy that any code can read or overwrite.
 */
package app.config;

import android.content.Context;

import app.core.net.client.ServiceClient;
import app.core.payment.PaymentHandler;
import app.core.plans.client.MplanClient;
import app.core.store.ServiceHelper;
import app.core.listener.SessionStore;

/**
 * Has no constructor or methods; it is used only through its static fields. Any field with no
 * initializer that the static block does not assign keeps its Java default (null, false or 0)
 * until other code sets it. This applies to serviceClient, sessionStore, appContext, isInitialized
 * and isSessionActive.
 */
public class AppConfig {
    /**
     * Color values are kept as "#"-prefixed hex strings, not as ints. Some have eight hex digits,
     * with alpha first (colorGreen), and some have six (colorPurple, colorWhite), so any parser
     * used on them must accept both lengths.
     */
    public static String colorGreen = "#ff43ba02";
    public static String colorBlue = "#ff33b5e5";
    public static String colorPurple = "#9C27B0";
    public static String colorRed = "#ffff4444";
    /**
     * Starts as null and is never assigned in this class; code that reads it before another part
     * of the app sets it gets null.
     */
    public static ServiceClient serviceClient;
    public static String colorWhite = "#FFFFFF";
    public static String colorAmber = "#f4b400";
    public static String colorGrey = "#FFA9A7A8";
    public static String colorGreenDark = "#22BB00";
    /**
     * Has no initializer and no assignment below, so it stays null until set elsewhere.
     */
    public static String sharedValue;
    /**
     * Both store prefixes end with "id=", so a package identifier must be appended directly. The
     * first uses the http scheme and marketUrlPrefix uses the market scheme.
     */
    public static String playStoreLinkPrefix = "http://play.google.com/store/apps/details?id=";
    /**
     * The phone parameter holds the literal word TEXT, and the string ends with "text=", so the
     * message body is meant to be appended straight after it.
     */
    public static String whatsappShareUrl = "https://api.whatsapp.com/send?phone=TEXT&text=";
    public static String marketUrlPrefix = "market://details?id=";
    /**
     * Has no trailing slash, so every suffix joined to it below begins with "/". For example,
     * wsBaseUrl becomes baseUrl followed by "/ws".
     */
    public static String baseUrl = "https://service.example";
    public static String pngExtension = ".png";
    /**
     * This is its own literal, not baseUrl + "/ws/mobile/v5". Editing baseUrl therefore leaves
     * apiBaseUrl, and every URL built from it, unchanged.
     */
    public static String apiBaseUrl = "https://service.example/ws/mobile/v5";
    public static String viewBillUrl = "https://service.example/ws/viewbill";
    /**
     * Has no initializer, so it reads false until other code sets it.
     */
    public static boolean isInitialized;
    /**
     * versionName is a fixed literal here, and versionKey is the text "version"; nothing in this
     * class reads either one.
     */
    public static String versionName = "1.1";
    public static String versionKey = "version";
    /**
     * In these patterns "MM" is the month and "dd" the day. The display form puts the day first
     * with hyphens, and the API form puts the year first, so converting between them means parsing
     * with one pattern and formatting with the other.
     */
    public static String displayDateFormat = "dd-MM-yyyy";
    public static String apiDateFormat = "yyyy-MM-dd";
    /**
     * An HTML line-break tag, not a newline character. maintenanceMessage contains the same tag
     * written out literally rather than built from this field.
     */
    public static String lineBreak = "<br/>";
    /**
     * A static Context is null until something assigns it, so code that runs before that
     * assignment cannot depend on it.
     */
    public static Context appContext;
    /**
     * This is the four-letter text "null", not a null reference. It can only match a value that
     * has already been turned into text, and it never matches an actual null.
     */
    public static String nullString = "null";
    public static SessionStore sessionStore;
    public static SessionStore settingsStore;
    public static SessionStore cacheStore;
    public static SessionStore sessionStoreAlt;
    public static SessionStore homeFragmentListener;
    public static ServiceHelper refreshListener;
    /**
     * These three flags are the only booleans here with explicit initializers. featureEnabled
     * starts false, while loadPaymentModes and loadBanks start true.
     */
    public static boolean featureEnabled = false;
    public static boolean loadPaymentModes = true;
    public static boolean loadBanks = true;
    /**
     * These fixed error texts are paired with no status codes in this class; the link between a
     * message and a code depends only on the field name.
     */
    public static String message404 = "The requested resource could not be found but may be available in the future.";
    public static boolean isSessionActive;
    public static String message500Generic = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    public static String maintenanceMessage = "We\u2019ll be back soon!<br/>Sorry for the inconvenience as we\u2019re performing some maintenance at the moment. We\u2019ll be back online shortly!<br/>\u2014 Dev Team<br/>";
    public static String message502 = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String errorTitle500 = "Internal Server Error";
    public static String logoutAction = "logout";
    /**
     * The value is two characters, "00". A string comparison against "0" or against the number 0
     * would not match it.
     */
    public static String statusCodeZero = "00";
    public static String pleaseWaitText = "please wait...";
    public static String versionPrefix = "Version ";
    /**
     * The four status values are upper case, so a String.equals check against a lower-case server
     * value fails. equalsIgnoreCase or normalizing the case would be needed.
     */
    public static String statusSuccess = "SUCCESS";
    public static String statusPending = "PENDING";
    public static String statusRefund = "REFUND";
    public static String statusFailed = "FAILED";
    /**
     * Has no initializer, so it stays false until set elsewhere.
     */
    public static boolean isDmrActive;
    public static String rechargeComCode = "RECHARGECOM";
    public static String loginUrl = apiBaseUrl + "/login";
    public static String loginOtpUrl = apiBaseUrl + "/loginOTP";
    public static String forgotPasswordUrl = apiBaseUrl + "/forgot";
    public static String registerUrl = apiBaseUrl + "/register";
    public static String operatorsUrl = apiBaseUrl + "/operators";
    public static String getOperatorUrl = apiBaseUrl + "/getoperator";
    public static String transactionsUrl = apiBaseUrl + "/transactions";
    public static String transactionsDmrUrl = apiBaseUrl + "/transactionsdmr";
    public static String rechargeUrl = apiBaseUrl + "/recharge";
    public static String tranSearchUrl = apiBaseUrl + "/tranSearch";
    public static String complaintUrl = apiBaseUrl + "/complaint";
    public static String changePasswordUrl = apiBaseUrl + "/change";
    public static String commissionUrl = apiBaseUrl + "/commission";
    public static String banksUrl = apiBaseUrl + "/banks";
    public static String getSettingsUrl = apiBaseUrl + "/getsettings";
    public static String feedbackUrl = apiBaseUrl + "/feedback";
    /**
     * The fields declared without a value from here to the end of the list are filled in by the
     * static block. Until that block runs they hold null, false or 0; it runs once, during class
     * initialization, before other classes read them.
     */
    public static String createUserUrl;
    public static String packagesUrl;
    public static String paymentModesUrl;
    public static String addBalanceUrl;
    public static String reverseBalanceUrl;
    public static String usersUrl;
    public static String searchUserUrl;
    public static String paymentRequestUrl;
    public static String myPaymentRequestsUrl;
    public static String paymentRequestDeleteUrl;
    public static String paymentRequestsUrl;
    public static String updatePaymentRequestStatusUrl;
    public static String myStatementUrl;
    public static String updateProfileUrl;
    public static String downlineUsersUrl;
    public static String downlineTransactionsUrl;
    public static String myStatementDmrUrl;
    public static String notificationsUrl;
    public static String clearNotificationsUrl;
    public static String todaysReportUrl;
    public static String todaysReportDmrUrl;
    public static String fundTransferStatementUrl;
    public static String fundTransferStatementDmrUrl;
    public static String fundReceivedStatementUrl;
    public static String fundReceivedStatementDmrUrl;
    public static String updateKycUrl;
    public static String sliderImagesUrl;
    public static String nameByUsernameUrl;
    public static String addBalanceQrUrl;
    public static String callMeUrl;
    public static String logoutUrl;
    public static String offerDataUrl;
    public static String generateQrIciciUrl;
    public static String generateOrderUpiUrl;
    public static String dthBaseUrl;
    public static String dthPlansUrl;
    public static String dmrSpaisaBaseUrl;
    public static String registerCustomerUrl;
    public static String addBeneficiaryUrl;
    public static String addBeneficiaryOtcUrl;
    public static String addBeneficiaryOtcResendUrl;
    public static String getBeneficiariesUrl;
    public static String remitUrl;
    public static String deleteBeneficiaryUrl;
    public static String reInitializeUrl;
    public static String getBanksUrl;
    public static String transactionHistoryUrl;
    public static String validateBeneficiaryUrl;
    public static String wsBaseUrl;
    /**
     * The category fields hold display-style text with spaces and mixed case, set in the static
     * block.
     */
    public static String tollFreeCategory;
    public static String utilitiesCategory;
    public static String lpgGasCategory;
    public static String electricityCategory;
    public static String landlineCategory;
    public static String waterBillCategory;
    public static String postpaidCategory;
    public static String mutualFundCategory;
    public static String dataCardCategory;
    public static String fastagCategory;
    public static String broadbandCategory;
    public static String walletsCategory;
    public static String insurancePaymentCategory;
    public static String healthInsuranceCategory;
    public static String hospitalCategory;
    public static String educationFeesCategory;
    public static String municipalServicesCategory;
    public static String cableTvCategory;
    public static String municipalTaxesCategory;
    public static String creditCardCategory;
    public static String subscriptionFeesCategory;
    public static String loanCategory;
    public static String prepaidCategory;
    public static String dthCategory;
    public static String lifeInsuranceCategory;
    public static String housingSocietyCategory;
    public static String clubsCategory;
    public static String gasCategory;
    public static String dthConnectionCategory;
    public static String titleKey;
    public static String messageKey;
    public static String jsonKey;
    public static String userIdKey;
    public static String passwordKey;
    public static String ipKey;
    public static String locationKey;
    public static String regIdKey;
    public static String otpKey;
    public static String mobileKey;
    public static String emailKey;
    public static String nameKey;
    public static String firstNameKey;
    public static String lastNameKey;
    public static String dobKey;
    public static String aadhaarNumberKey;
    public static String panCardKey;
    public static String gstinKey;
    public static String aadhaarCopyKey;
    public static String panCopyKey;
    public static String profileImageKey;
    public static String apiTokenKey;
    public static String offsetKey;
    public static String rowsKey;
    public static String fromDateKey;
    public static String toDateKey;
    /**
     * The paging values mix types: pageSize and defaultOffset are strings, ready to use as request
     * parameter values, while startIndex, pageLimit and pageNumber are ints. pageSize ("50") and
     * pageLimit (20) are separate numbers.
     */
    public static String pageSize;
    public static String defaultOffset;
    /**
     * Mutable paging state shared by the whole app. Because there is one static copy, two lists
     * paging at once would overwrite each other's index and loading flag.
     */
    public static int startIndex;
    public static boolean loadMoreEnabled;
    public static boolean isLoading;
    public static int pageLimit;
    public static int pageNumber;
    public static String mobileNumberKey;
    public static String formatKey;
    public static String operatorKey;
    public static String amountKey;
    public static String customerMobileKey;
    public static String field1Key;
    public static String field2Key;
    public static String field3Key;
    public static String field4Key;
    public static String field5Key;
    public static String field6Key;
    public static String field7Key;
    public static String field8Key;
    public static String field9Key;
    public static String field10Key;
    public static String textKey;
    public static String requestIdKey;
    public static String reasonKey;
    public static String oldPasswordKey;
    public static String newPasswordKey;
    /**
     * Set to 5000 in the static block; nothing in this class uses it.
     */
    public static int timeoutMillis;
    public static String reportsTitle;
    public static String rechargeHistoryTitle;
    public static String dmrHistoryTitle;
    public static String downlineTransactionHistoryTitle;
    public static String transactionSearchTitle;
    public static String bankDetailsTitle;
    public static String accountFillsTitle;
    public static String dmrAccountFillsTitle;
    public static String changePasswordTitle;
    public static String notificationsTitle;
    public static String contactUsTitle;
    public static String aboutUsTitle;
    public static String feedbackTitle;
    public static String fundTransferStatementTitle;
    public static String dmrFundTransferStatementTitle;
    public static String fundReceivedStatementTitle;
    public static String dmrFundReceivedStatementTitle;
    /**
     * Prefix and label strings end with a space or a rupee sign so a number can be appended
     * straight after them.
     */
    public static String rupeePrefix;
    public static String dmrPrefix;
    public static String cardBalanceLabel;
    public static String transferLimitLabel;
    public static String validateBeneficiaryMessage;
    public static String sessionKey;
    public static String numberKey;
    public static String firstNameParam;
    public static String lastNameParam;
    public static String addressKey;
    public static String benAccountNumberKey;
    public static String benNickKey;
    public static String benIfscKey;
    public static String benNameKey;
    public static String benMobileKey;
    public static String otcKey;
    public static String otcRefCodeKey;
    public static String beneCodeKey;
    public static String beneIfscKey;
    public static String amountParam;
    public static String transRefIdKey;
    public static String impsTypeKey;
    public static String outletNameKey;
    public static String talukKey;
    public static String districtKey;
    public static String otcType;
    public static String custType;
    public static String ifscType;
    public static String roleKey;
    public static String packageIdKey;
    public static String usernameKey;
    public static String addressLabel;
    public static String userType;
    public static String vendorRole;
    public static String dealerRole;
    public static String mDealerRole;
    /**
     * Both feature switches start false here and are set to true in the static block.
     */
    public static boolean userCreationEnabled;
    public static boolean balanceTransferEnabled;
    public static String paymentModeIdKey;
    public static String paymentInfoKey;
    public static String bankIdKey;
    public static String inputKey;
    public static String typeKey;
    public static String paymentRequestIdKey;
    public static String statusKey;
    public static String idKey;
    /**
     * remitterStore, beneficiaryStore and dmrServiceClient are explicitly set to null in the
     * static block, which gives the same value as their default.
     */
    public static SessionStore remitterStore;
    public static SessionStore beneficiaryStore;
    public static ServiceClient dmrServiceClient;
    public static String rblValidateBeneficiaryMessage;
    public static String rblBeneCodeKey;
    public static String orgAckNoKey;
    public static String rblAccountNameKey;
    public static String rblBankKey;
    public static String rblIfscKey;
    public static String rblAccountNoKey;
    public static String rblTypeKey;
    public static String rblAmountKey;
    public static String tranIdKey;
    /**
     * An int flag set to 0 in the static block; no other value is assigned in this class.
     */
    public static int rblState;
    /**
     * Unlike baseUrl, rblSiteBase ends with a slash, and the path fields that follow it start
     * without one. The two styles must not be mixed, or the joined URLs get a double slash or none
     * at all.
     */
    public static String rblSiteBase;
    public static String mobileV5Path;
    public static String rblDmrPath;
    /**
     * These are blank finals. Java requires each to be assigned exactly once in the static block,
     * and any later assignment fails to compile. This makes them the only URLs here that cannot be
     * changed at runtime, apart from the ipay finals further down.
     */
    public static final String rblKeepAliveUrl;
    public static final String rblQueryRegistrationUrl;
    public static final String rblSenderRegistrationUrl;
    public static final String rblQueryBeneficiaryListUrl;
    public static final String rblBeneficiaryRegistrationUrl;
    public static final String rblResendBeneficiaryOtpUrl;
    public static final String rblValidateBeneficiaryRegistrationUrl;
    public static final String rblDeactivateBeneficiaryUrl;
    public static final String rblValidateDeactivateUrl;
    public static final String rblHistoryUrl;
    public static final String rblValidateRefundAcVerifyUrl;
    public static final String rblRefundTransactionUrl;
    public static final String rblValidateRefundUrl;
    public static final String rblRechargeUrl;
    /**
     * Built from rblSiteBase plus mobileV5Path, not from apiBaseUrl, although both produce the
     * same "ws/mobile/v5" path on the same literal host.
     */
    public static final String rechargeV5Url;
    /**
     * Label strings end in " : " so the value can be appended directly after the colon and space.
     */
    public static String bankNameLabel;
    public static String bankAccountNumberLabel;
    public static String bankIfscLabel;
    public static String transferTypeLabel;
    public static String statusLabel;
    public static String amountLabel;
    public static String transIdLabel;
    public static String timestampLabel;
    /**
     * Starts as null in the static block and, like the other stores, is filled in elsewhere.
     */
    public static SessionStore ekoStore;
    public static String ekoTransferLimitLabel;
    public static String ekoValidateBeneficiaryMessage;
    public static String ekoDmrBaseUrl;
    public static String ekoGetCustomersUrl;
    public static String ekoCreateCustomerUrl;
    public static String ekoResendOtpUrl;
    public static String ekoVerificationUrl;
    public static String ekoAddRecipientUrl;
    public static String ekoGetAllRecipientsUrl;
    public static String ekoDeleteRecipientUrl;
    public static String ekoHistoryUrl;
    public static String ekoResendRefundOtpUrl;
    public static String ekoRefundUrl;
    public static String ekoRechargeUrl;
    public static String ekoGetBankListUrl;
    public static String ekoGetBankUrl;
    /**
     * The keys in this group use snake_case parameter names, unlike the lower-case single-word
     * keys of the main API.
     */
    public static String ekoCustIdKey;
    public static String ekoRecipientNameKey;
    public static String ekoRecipientMobileKey;
    public static String ekoRecipientIdKey;
    public static String ekoBankIdKey;
    public static String ekoOtpRefIdKey;
    public static String ekoResidenceLineKey;
    public static String ekoResidenceCityKey;
    public static String ekoResidenceStateKey;
    public static String ekoResidenceDistrictKey;
    public static String ekoResidenceAreaKey;
    public static String ekoResidencePincodeKey;
    public static String stateKey;
    public static String tIdKey;
    public static String bidKey;
    public static String recordIdKey;
    public static String ekoBeneCodeKey;
    public static String ekoBankKey;
    public static String ekoAccountNameKey;
    public static String ekoAccountNoKey;
    public static String ekoIfscKey;
    public static String impsScheduledKey;
    public static String mobKey;
    /**
     * Holds "", the same as an empty literal; it exists only as a shared constant.
     */
    public static String emptyString;
    public static String agentKey;
    public static String amtKey;
    public static String tidKey;
    public static String txnKey;
    public static SessionStore ekoCustomerStore;
    public static SessionStore ekoRecipientStore;
    public static ServiceHelper ipayServiceHelper;
    public static String ipayBaseUrl;
    public static String ipayMobileV5Path;
    public static String ipayDmrPath;
    public static String ipayBankDetailsUrl;
    public static String ipayKycRemitterUrl;
    public static String ipayKycRemitterValidateUrl;
    public static String uploadKycMessage;
    public static String kycPendingMessage;
    public static String ipayRemitterDetailsUrl;
    /**
     * ipayRemitterResendOtpUrl and ipayRemitterValidateUrl are blank finals, but the neighbouring
     * ipayRemitterDetailsUrl and ipayHistoryUrl are not final, so only some ipay URLs can be
     * reassigned.
     */
    public static final String ipayRemitterResendOtpUrl;
    public static final String ipayRemitterValidateUrl;
    public static String ipayHistoryUrl;
    public static final String ipayBeneficiaryRegisterUrl;
    public static final String ipayBeneficiaryResendOtpUrl;
    public static final String ipayBeneficiaryRegisterValidateUrl;
    public static final String ipayRechargeUrl;
    public static final String ipayRechargeAltUrl;
    public static final String ipayBeneficiaryRemoveUrl;
    public static final String ipayBeneficiaryRemoveValidateUrl;
    public static String ipayValidateBeneficiaryMessage;
    public static String ipayBeneCodeKey;
    public static String ipayAccountNameKey;
    public static String ipayBankKey;
    public static String ipayIfscKey;
    public static String ipayAccountNoKey;
    /**
     * Ends with a space so a local number can be appended after the prefix.
     */
    public static String countryCodePrefix;
    public static String otpVerificationTitle;
    public static String totalLimitLabel;
    public static String consumedLimitLabel;
    public static String remainingLimitLabel;
    public static String mobileNumberParam;
    public static String aadhaarNumberParam;
    public static String aadhaarCardParam;
    public static String accountParam;
    public static String fileNameParam;
    public static String authTokenParam;
    public static String keyParam;
    /**
     * Has the same literal as baseUrl but is a separate field, so changing one does not move the
     * other.
     */
    public static String mplanBaseUrl;
    public static String mplanUrlPrefKey;
    public static String mplanCirclePrefKey;
    public static String mplanDthOperatorPrefKey;
    public static String mplanOperatorPrefKey;
    /**
     * Both plan clients start as null in the static block.
     */
    public static MplanClient mplanClient;
    public static MplanClient mplanDthClient;
    public static String inputNumberKey;
    public static String mobileTypeKey;
    public static String dthTypeKey;
    public static String mplanTokenKey;
    public static String mplanCircleKey;
    public static String mplanOperatorKey;
    public static String mplanNumberKey;
    public static String simpleRofferType;
    public static String simpleType;
    public static String rofferType;
    public static String planTypeKey;
    public static String opCodeKey;
    public static String opIconKey;
    public static String opNameKey;
    /**
     * A long holding 3600, with the unit given only by the field name.
     */
    public static long cacheDurationSeconds;
    public static String kycAadhaarNumberKey;
    public static String aadhaarCopyFrontKey;
    public static String aadhaarCopyBackKey;
    public static String kycProfileImageKey;
    public static String shopImageKey;
    public static String kycPanCardKey;
    /**
     * dmtStore and dmtServiceHelper start as null in the static block.
     */
    public static SessionStore dmtStore;
    public static ServiceHelper dmtServiceHelper;
    public static String dmtBaseUrl;
    public static String dmtGetBeneficiariesUrl;
    public static String dmtAddBeneficiaryUrl;
    public static String dmtVerifyBankAccountUrl;
    public static String dmtVerifyUpiUrl;
    public static String dmtTransactionsUrl;
    public static String dmtDeleteBeneficiaryUrl;
    public static String dmtInitiateImpsUrl;
    public static String transfererKey;
    public static String dmtBidKey;
    public static String beneMobileKey;
    public static String dmtAccountNameKey;
    public static String dmtAccountNoKey;
    public static String dmtIfscKey;
    public static String dmtBankKey;
    public static String upiHandleKey;
    public static String latLongKey;
    public static String idProofTypeKey;
    public static String idProofNumberKey;
    public static String accountNoKey;
    public static String beneIdKey;
    public static String modeKey;
    public static String settlementLabel;
    public static String addSettlementAccountUrl;
    public static String getSettlementAccountsUrl;
    public static String doSettlementUrl;
    public static String deleteSettlementAccountUrl;
    public static String ekoAddSettlementAccountUrl;
    public static String ekoGetSettlementAccountsUrl;
    public static String ekoDoSettlementUrl;
    public static String generateRazorpayOrderUrl;
    public static String razorpayCallbackUrl;
    public static String razorpayPaymentIdKey;
    public static String razorpayOrderIdKey;
    public static String razorpaySignatureKey;
    /**
     * Starts as null in the static block, the last assignment the block makes.
     */
    public static PaymentHandler paymentHandler;

    static {
        // Some URLs below are built into locals and never stored
        String lastTenTransactionsUrl = apiBaseUrl + "/getlasttentxns";
        // Each endpoint field is assigned once here, during class initialization. The result is
        // apiBaseUrl followed by a path, for example "/ws/mobile/v5/createuser" after the host.
        createUserUrl = apiBaseUrl + "/createuser";
        packagesUrl = apiBaseUrl + "/packages";
        paymentModesUrl = apiBaseUrl + "/paymentmodes";
        addBalanceUrl = apiBaseUrl + "/addbalance";
        reverseBalanceUrl = apiBaseUrl + "/reversebalance";
        usersUrl = apiBaseUrl + "/users";
        searchUserUrl = apiBaseUrl + "/searchuser";
        paymentRequestUrl = apiBaseUrl + "/paymentrequest";
        myPaymentRequestsUrl = apiBaseUrl + "/mypaymentrequests";
        paymentRequestDeleteUrl = apiBaseUrl + "/paymentrequestdelete";
        paymentRequestsUrl = apiBaseUrl + "/paymentrequests";
        updatePaymentRequestStatusUrl = apiBaseUrl + "/updatepaymentrequeststatus";
        String oldStatementUrl = apiBaseUrl + "/mystatement";
        // myStatementUrl uses the "/mystatementnew" path, not the "/mystatement" path built into
        // the local just above.
        myStatementUrl = apiBaseUrl + "/mystatementnew";
        updateProfileUrl = apiBaseUrl + "/updateprofile";
        downlineUsersUrl = apiBaseUrl + "/getdownlineusers";
        downlineTransactionsUrl = apiBaseUrl + "/getdownlinetransactions";
        // The DMR report URLs add "dmr" to the end of the matching path, for example
        // "/todaysreport" becomes "/todaysreportdmr".
        myStatementDmrUrl = apiBaseUrl + "/mystatementnewdmr";
        notificationsUrl = apiBaseUrl + "/notifications";
        clearNotificationsUrl = apiBaseUrl + "/clearnotifications";
        todaysReportUrl = apiBaseUrl + "/todaysreport";
        todaysReportDmrUrl = apiBaseUrl + "/todaysreportdmr";
        fundTransferStatementUrl = apiBaseUrl + "/fundtransferstatement";
        fundTransferStatementDmrUrl = apiBaseUrl + "/fundtransferstatementdmr";
        fundReceivedStatementUrl = apiBaseUrl + "/fundreceivedstatement";
        fundReceivedStatementDmrUrl = apiBaseUrl + "/fundreceivedstatementdmr";
        updateKycUrl = apiBaseUrl + "/updatekyc";
        sliderImagesUrl = apiBaseUrl + "/getsliderimages";
        nameByUsernameUrl = apiBaseUrl + "/getnamebyusername";
        addBalanceQrUrl = apiBaseUrl + "/addbalanceqrcode";
        callMeUrl = apiBaseUrl + "/callme";
        logoutUrl = apiBaseUrl + "/logout";
        offerDataUrl = apiBaseUrl + "/getofferdata";
        String moveWalletUrl = apiBaseUrl + "/movewallet";
        String moveWalletMainDmrUrl = apiBaseUrl + "/movewallet_main_dmr";
        String initiateEkoAepsUrl = apiBaseUrl + "/initiateekoaeps";
        generateQrIciciUrl = apiBaseUrl + "/generatemyqr_icici";
        generateOrderUpiUrl = apiBaseUrl + "/generatororderupinative_v3";
        // dthBaseUrl must be assigned before dthPlansUrl reads it on the next line. Reversing the
        // two lines would make dthPlansUrl "null/getplans", because string concatenation turns a
        // null reference into the text "null".
        dthBaseUrl = "https://service.example/ws/dthcon";
        dthPlansUrl = dthBaseUrl + "/getplans";
        // The same ordering rule applies here: every URL down to validateBeneficiaryUrl reads
        // dmrSpaisaBaseUrl, so this assignment has to stay first in the group.
        dmrSpaisaBaseUrl = "https://service.example/ws/dmrSPaisa";
        String spaisaGetBalanceUrl = dmrSpaisaBaseUrl + "/getBalance";
        String validateCustomerUrl = dmrSpaisaBaseUrl + "/validateCustomer";
        registerCustomerUrl = dmrSpaisaBaseUrl + "/registerCustomer";
        addBeneficiaryUrl = dmrSpaisaBaseUrl + "/addBeneficiary";
        addBeneficiaryOtcUrl = dmrSpaisaBaseUrl + "/addBeneficiaryOTC";
        addBeneficiaryOtcResendUrl = dmrSpaisaBaseUrl + "/addBeneficiaryOTCResend";
        getBeneficiariesUrl = dmrSpaisaBaseUrl + "/getBeneficiaries";
        remitUrl = dmrSpaisaBaseUrl + "/remit";
        deleteBeneficiaryUrl = dmrSpaisaBaseUrl + "/deleteBeneficiary";
        reInitializeUrl = dmrSpaisaBaseUrl + "/reInitialize";
        getBanksUrl = dmrSpaisaBaseUrl + "/getbanks";
        transactionHistoryUrl = dmrSpaisaBaseUrl + "/getTransactionHistory";
        validateBeneficiaryUrl = dmrSpaisaBaseUrl + "/validateBeneficiary";
        // Derived from baseUrl, so it ends in "/ws" with no trailing slash. The local on the third
        // line below appends "/getPayUData" to it and must come after this line.
        wsBaseUrl = baseUrl + "/ws";
        String payUSuccessUrl = baseUrl + "/callbackPayUSuccess.ashx";
        String payUFailUrl = baseUrl + "/callbackPayUFail.ashx";
        String payUDataUrl = wsBaseUrl + "/getPayUData";
        // Category texts are exact strings, including spaces and capitals. dthCategory ("DTH") and
        // dthConnectionCategory ("DTH CONNECTION") are different values, and so are gasCategory
        // ("Gas") and lpgGasCategory ("LPG Gas").
        tollFreeCategory = "Tollfree Numbers";
        utilitiesCategory = "Utilities";
        lpgGasCategory = "LPG Gas";
        electricityCategory = "Electricity";
        landlineCategory = "Landline";
        waterBillCategory = "Water Bill";
        postpaidCategory = "Postpaid";
        mutualFundCategory = "Mutual Fund";
        dataCardCategory = "Data Card";
        fastagCategory = "FASTag";
        broadbandCategory = "Broadband";
        walletsCategory = "Wallets";
        insurancePaymentCategory = "Insurance Payment API";
        healthInsuranceCategory = "Health Insurance";
        hospitalCategory = "Hospital";
        educationFeesCategory = "Education Fees";
        municipalServicesCategory = "Municipal Services";
        cableTvCategory = "Cable TV";
        municipalTaxesCategory = "Municipal Taxes";
        creditCardCategory = "Credit Card";
        subscriptionFeesCategory = "Subscription Fees";
        loanCategory = "Loan";
        prepaidCategory = "Prepaid";
        dthCategory = "DTH";
        lifeInsuranceCategory = "Life Insurance";
        housingSocietyCategory = "Housing Society";
        clubsCategory = "Clubs and Associations";
        gasCategory = "Gas";
        dthConnectionCategory = "DTH CONNECTION";
        // Parameter and JSON key names start here. Several are short forms (uid, pwd, mn, op, amt,
        // custmn), so the field name and the wire name often differ.
        titleKey = "title";
        messageKey = "message";
        jsonKey = "json";
        userIdKey = "uid";
        passwordKey = "pwd";
        ipKey = "ip";
        locationKey = "location";
        regIdKey = "regid";
        otpKey = "otp";
        mobileKey = "mobile";
        emailKey = "email";
        nameKey = "name";
        firstNameKey = "fname";
        lastNameKey = "lname";
        dobKey = "dob";
        aadhaarNumberKey = "aadhaarnumber";
        panCardKey = "pancard";
        gstinKey = "gstin";
        aadhaarCopyKey = "aadhaarcopy";
        panCopyKey = "pancopy";
        profileImageKey = "profileimage";
        apiTokenKey = "apiToken";
        offsetKey = "offset";
        rowsKey = "rows";
        // The date-range keys are "dt1" for the start and "dt2" for the end.
        fromDateKey = "dt1";
        toDateKey = "dt2";
        // pageSize is the text "50" and defaultOffset the text "0", so they can go straight into
        // request parameters without conversion.
        pageSize = "50";
        defaultOffset = "0";
        startIndex = 0;
        loadMoreEnabled = true;
        isLoading = false;
        // pageLimit (20) is separate from pageSize (50); both are in use here and they do not
        // agree.
        pageLimit = 20;
        pageNumber = 0;
        mobileNumberKey = "mn";
        formatKey = "format";
        operatorKey = "op";
        amountKey = "amt";
        customerMobileKey = "custmn";
        // field1Key to field10Key are numbered generic names "field1" to "field10", with no
        // meaning attached to each slot in this class.
        field1Key = "field1";
        field2Key = "field2";
        field3Key = "field3";
        field4Key = "field4";
        field5Key = "field5";
        field6Key = "field6";
        field7Key = "field7";
        field8Key = "field8";
        field9Key = "field9";
        field10Key = "field10";
        textKey = "text";
        requestIdKey = "reqid";
        reasonKey = "reason";
        oldPasswordKey = "oldpassword";
        newPasswordKey = "newpassword";
        // The only timeout value in this class; 5000 is stored as a plain int.
        timeoutMillis = 5000;
        reportsTitle = "Reports";
        rechargeHistoryTitle = "Recharge History";
        dmrHistoryTitle = "DMR History";
        downlineTransactionHistoryTitle = "DownLine Transaction History";
        transactionSearchTitle = "Transaction Search";
        bankDetailsTitle = "Bank Details";
        accountFillsTitle = "Account Fills";
        dmrAccountFillsTitle = "DMR Account Fills";
        changePasswordTitle = "Change Password";
        notificationsTitle = "Notifications";
        contactUsTitle = "Contact Us";
        aboutUsTitle = "About Us";
        feedbackTitle = "Share Your Feedback";
        fundTransferStatementTitle = "Fund Transfer Statement";
        dmrFundTransferStatementTitle = "DMR Fund Transfer Statement";
        fundReceivedStatementTitle = "Fund Received Statement";
        dmrFundReceivedStatementTitle = "DMR Fund Received Statement";
        rupeePrefix = "\u20b9 ";
        dmrPrefix = "DMR ";
        cardBalanceLabel = "\uf0d6 Card Balance \u20b9 ";
        transferLimitLabel = "\uf283 Transfer Limit Available \u20b9 ";
        // The amounts in these confirmation texts are part of the text itself and are not taken
        // from any numeric field. Changing a charge means editing each message: the RBL and ipay
        // versions say 5, and the eko version says 3.
        validateBeneficiaryMessage = "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        sessionKey = "session";
        numberKey = "number";
        firstNameParam = "firstname";
        lastNameParam = "lastname";
        addressKey = "address";
        benAccountNumberKey = "benAccountNumber";
        benNickKey = "benNick";
        benIfscKey = "benIFSC";
        benNameKey = "benName";
        benMobileKey = "benMobile";
        otcKey = "otc";
        otcRefCodeKey = "otcrefcode";
        beneCodeKey = "benecode";
        beneIfscKey = "beneifsc";
        amountParam = "amount";
        transRefIdKey = "transRefId";
        impsTypeKey = "impstype";
        outletNameKey = "outletname";
        talukKey = "taluk";
        districtKey = "district";
        // Type codes are upper-case literals: "OTC", "CUST" and "IFSC".
        otcType = "OTC";
        custType = "CUST";
        ifscType = "IFSC";
        roleKey = "role";
        packageIdKey = "packageid";
        usernameKey = "username";
        addressLabel = "Address";
        userType = "user";
        // The role names use mixed case: "Vendor", "Dealer" and "MDealer".
        vendorRole = "Vendor";
        dealerRole = "Dealer";
        mDealerRole = "MDealer";
        // Setting these two switches to true replaces the false default they had until this line.
        userCreationEnabled = true;
        balanceTransferEnabled = true;
        paymentModeIdKey = "paymentmodeid";
        paymentInfoKey = "paymentinfo";
        bankIdKey = "bankid";
        inputKey = "input";
        typeKey = "type";
        paymentRequestIdKey = "prid";
        statusKey = "status";
        idKey = "id";
        remitterStore = null;
        beneficiaryStore = null;
        dmrServiceClient = null;
        rblValidateBeneficiaryMessage = "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        // The rbl, eko, ipay and dmt groups repeat the same key texts ("bencode", "acname",
        // "bank", "ifsc", "acno"). They are separate fields, so editing one group leaves the
        // others unchanged.
        rblBeneCodeKey = "bencode";
        orgAckNoKey = "orgackno";
        rblAccountNameKey = "acname";
        rblBankKey = "bank";
        rblIfscKey = "ifsc";
        rblAccountNoKey = "acno";
        rblTypeKey = "type";
        rblAmountKey = "amount";
        tranIdKey = "tranid";
        // rblState starts at 0, the same as its default.
        rblState = 0;
        rblSiteBase = "https://service.example/";
        mobileV5Path = "ws/mobile/v5/";
        rblDmrPath = "ws/rbldmr/";
        // rblSiteBase ends in "/" and rblDmrPath is "ws/rbldmr/", so the name is joined with no
        // extra slash. For example, the next line gives the host, then "/ws/rbldmr/KeepAlive".
        String rblLoginUrl = rblSiteBase + rblDmrPath + "Login";
        rblKeepAliveUrl = rblSiteBase + rblDmrPath + "KeepAlive";
        rblQueryRegistrationUrl = rblSiteBase + rblDmrPath + "QueryRegistration";
        rblSenderRegistrationUrl = rblSiteBase + rblDmrPath + "SenderRegistration";
        rblQueryBeneficiaryListUrl = rblSiteBase + rblDmrPath + "QueryBeneficiaryList";
        rblBeneficiaryRegistrationUrl = rblSiteBase + rblDmrPath + "BeneficiaryRegistration";
        rblResendBeneficiaryOtpUrl = rblSiteBase + rblDmrPath + "ReSendBeneficiaryRegistrationOTP";
        rblValidateBeneficiaryRegistrationUrl = rblSiteBase + rblDmrPath + "ValidateBeneficiaryRegistration";
        rblDeactivateBeneficiaryUrl = rblSiteBase + rblDmrPath + "DeactivateBeneficiary";
        rblValidateDeactivateUrl = rblSiteBase + rblDmrPath + "ValidateDeactivateBeneficiary";
        rblHistoryUrl = rblSiteBase + rblDmrPath + "gethistory";
        rblValidateRefundAcVerifyUrl = rblSiteBase + rblDmrPath + "ValidateRefundTransactionAcVerify";
        rblRefundTransactionUrl = rblSiteBase + rblDmrPath + "RefundTransaction";
        rblValidateRefundUrl = rblSiteBase + rblDmrPath + "ValidateRefundTransaction";
        // Uses mobileV5Path, not rblDmrPath, so both recharge URLs end up under "/ws/mobile/v5/".
        // rechargeV5Url ends in "Recharge" and rechargeUrl ends in "/recharge", so the two differ
        // only in letter case.
        rblRechargeUrl = rblSiteBase + mobileV5Path + "Rechargerbl";
        rechargeV5Url = rblSiteBase + mobileV5Path + "Recharge";
        bankNameLabel = "Bank Name : ";
        bankAccountNumberLabel = "Bank Account Number : ";
        bankIfscLabel = "Bank IFSC Code : ";
        transferTypeLabel = "Transfer Type : ";
        statusLabel = "Status : ";
        amountLabel = "Amount : ";
        transIdLabel = "Trans ID : ";
        timestampLabel = "Timestamp : ";
        ekoStore = null;
        // Unlike transferLimitLabel, this text ends with "Available" and has no rupee sign or
        // trailing space, so an appended amount sits directly against the word.
        ekoTransferLimitLabel = "\uf283 Transfer Limit Available";
        ekoValidateBeneficiaryMessage = "This will deduct \u20b9 3 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        // This literal repeats the host used by baseUrl rather than being built from it, so the
        // eko URLs below do not follow edits to baseUrl.
        ekoDmrBaseUrl = "https://service.example/ws/ekodmr";
        ekoGetCustomersUrl = ekoDmrBaseUrl + "/GetCustomers";
        ekoCreateCustomerUrl = ekoDmrBaseUrl + "/CreateCustomer";
        ekoResendOtpUrl = ekoDmrBaseUrl + "/resendotp";
        ekoVerificationUrl = ekoDmrBaseUrl + "/Verification";
        // Path segments such as "AddReceipent" and "GetAllReceipents" are sent exactly as written
        // here.
        ekoAddRecipientUrl = ekoDmrBaseUrl + "/AddReceipent";
        String ekoGetRecipientUrl = ekoDmrBaseUrl + "/GetReceipent";
        ekoGetAllRecipientsUrl = ekoDmrBaseUrl + "/GetAllReceipents";
        ekoDeleteRecipientUrl = ekoDmrBaseUrl + "/DeleteReceipent";
        ekoHistoryUrl = ekoDmrBaseUrl + "/gethistory";
        String ekoSendMoneyUrl = ekoDmrBaseUrl + "/SendMoney";
        ekoResendRefundOtpUrl = ekoDmrBaseUrl + "/ResendRefundOtp";
        ekoRefundUrl = ekoDmrBaseUrl + "/Refund";
        // Built from apiBaseUrl, not ekoDmrBaseUrl, so it lives under "/ws/mobile/v5/rechargeeko"
        // while its neighbours are under "/ws/ekodmr".
        ekoRechargeUrl = apiBaseUrl + "/rechargeeko";
        ekoGetBankListUrl = ekoDmrBaseUrl + "/GetBankList";
        ekoGetBankUrl = ekoDmrBaseUrl + "/GetBank";
        ekoCustIdKey = "cust_id";
        ekoRecipientNameKey = "recipient_name";
        ekoRecipientMobileKey = "recipient_mobile";
        ekoRecipientIdKey = "recipient_id";
        ekoBankIdKey = "bank_id";
        ekoOtpRefIdKey = "otp_ref_id";
        ekoResidenceLineKey = "residence_address_line";
        ekoResidenceCityKey = "residence_address_city";
        ekoResidenceStateKey = "residence_address_state";
        ekoResidenceDistrictKey = "residence_address_district";
        ekoResidenceAreaKey = "residence_address_area";
        ekoResidencePincodeKey = "residence_address_pincode";
        stateKey = "state";
        // tIdKey is "t_id" while tidKey further down is "tid"; the two differ only by the
        // underscore.
        tIdKey = "t_id";
        bidKey = "bid";
        // recordIdKey and idKey both hold "id".
        recordIdKey = "id";
        ekoBeneCodeKey = "bencode";
        ekoBankKey = "bank";
        ekoAccountNameKey = "acname";
        ekoAccountNoKey = "acno";
        ekoIfscKey = "ifsc";
        impsScheduledKey = "is_imps_scheduled";
        mobKey = "mob";
        emptyString = "";
        agentKey = "agent";
        // amtKey repeats the text of amountKey ("amt") in a separate field.
        amtKey = "amt";
        tidKey = "tid";
        txnKey = "txn";
        ekoCustomerStore = null;
        ekoRecipientStore = null;
        ipayServiceHelper = null;
        // Same trailing-slash style as rblSiteBase. For example, ipayBaseUrl + ipayDmrPath +
        // "bank_details" gives the host, then "/ws/ipaydmr/bank_details".
        ipayBaseUrl = "https://service.example/";
        ipayMobileV5Path = "ws/mobile/v5/";
        ipayDmrPath = "ws/ipaydmr/";
        ipayBankDetailsUrl = ipayBaseUrl + ipayDmrPath + "bank_details";
        ipayKycRemitterUrl = ipayBaseUrl + ipayDmrPath + "kyc_remitter";
        ipayKycRemitterValidateUrl = ipayBaseUrl + ipayDmrPath + "kyc_remitter_validate";
        // User-facing KYC status texts; kycPendingMessage ends with a run of dots as part of the
        // text.
        uploadKycMessage = "Upload KYC to increase limit";
        kycPendingMessage = "Your KYC details Pending For Approval.....";
        ipayRemitterDetailsUrl = ipayBaseUrl + ipayDmrPath + "remitter_details";
        ipayRemitterResendOtpUrl = ipayBaseUrl + ipayDmrPath + "remitter_resendotp";
        ipayRemitterValidateUrl = ipayBaseUrl + ipayDmrPath + "remitter_validate";
        ipayHistoryUrl = ipayBaseUrl + ipayDmrPath + "gethistoryipaydmr";
        String ipayGetBanksUrl = ipayBaseUrl + ipayDmrPath + "getbanks";
        ipayBeneficiaryRegisterUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_register";
        ipayBeneficiaryResendOtpUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_resend_otp";
        ipayBeneficiaryRegisterValidateUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_register_validate";
        // Built from the same three pieces as rechargeV5Url, so both fields hold equal text.
        // ipayRechargeAltUrl points to a different path, "rechargeipay".
        ipayRechargeUrl = ipayBaseUrl + ipayMobileV5Path + "Recharge";
        ipayRechargeAltUrl = ipayBaseUrl + ipayMobileV5Path + "rechargeipay";
        ipayBeneficiaryRemoveUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_remove";
        ipayBeneficiaryRemoveValidateUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_remove_validate";
        ipayValidateBeneficiaryMessage = "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
        ipayBeneCodeKey = "bencode";
        ipayAccountNameKey = "acname";
        ipayBankKey = "bank";
        ipayIfscKey = "ifsc";
        ipayAccountNoKey = "acno";
        // The country prefix ends with a space before the number.
        countryCodePrefix = "+91 ";
        otpVerificationTitle = "Otp verification...";
        // These labels contain a newline, so the rupee sign and the appended amount go on a second
        // line.
        totalLimitLabel = "Total Limit\n\u20b9 ";
        consumedLimitLabel = "Consumed\n\u20b9 ";
        remainingLimitLabel = "Remaining\n\u20b9 ";
        mobileNumberParam = "mobile_number";
        aadhaarNumberParam = "aadhaar_number";
        aadhaarCardParam = "aadhaar_card";
        accountParam = "account";
        fileNameParam = "filename";
        authTokenParam = "authtoken";
        keyParam = "key";
        mplanBaseUrl = "https://service.example";
        // mplanCirclePrefKey and mplanCircleKey both hold "MPLAN_CIRCLE", and mplanOperatorPrefKey
        // and mplanOperatorKey both hold "MPLAN_OP". A value stored under one name can therefore
        // be read under the other.
        mplanUrlPrefKey = "MPLAN_URL";
        mplanCirclePrefKey = "MPLAN_CIRCLE";
        mplanDthOperatorPrefKey = "MPLAN_DTH_OP";
        mplanOperatorPrefKey = "MPLAN_OP";
        mplanClient = null;
        mplanDthClient = null;
        // The plan lookup keys and type values are upper case, unlike the lower-case API keys
        // above.
        inputNumberKey = "INPUTNUMBER";
        mobileTypeKey = "MOBILE";
        dthTypeKey = "DTH";
        mplanTokenKey = "MPLAN_TOKEN";
        mplanCircleKey = "MPLAN_CIRCLE";
        mplanOperatorKey = "MPLAN_OP";
        mplanNumberKey = "MPLAN_NO";
        // Three plan type values: "SIMPLE_ROFFER", "SIMPLE" and "ROFFER". Note that
        // "SIMPLE_ROFFER" starts with "SIMPLE", so a startsWith test for "SIMPLE" would also match
        // it.
        simpleRofferType = "SIMPLE_ROFFER";
        simpleType = "SIMPLE";
        rofferType = "ROFFER";
        planTypeKey = "type";
        opCodeKey = "OPCODE";
        opIconKey = "OPICON";
        opNameKey = "OPNAME";
        // The L suffix makes 3600 a long literal, matching the field's type.
        cacheDurationSeconds = 3600L;
        // The KYC keys repeat earlier texts: "aadhaarnumber" as aadhaarNumberKey, "profileimage"
        // as profileImageKey and "pancard" as panCardKey. The front and back copy keys are new.
        kycAadhaarNumberKey = "aadhaarnumber";
        aadhaarCopyFrontKey = "aadhaarcopyfront";
        aadhaarCopyBackKey = "aadhaarcopyback";
        kycProfileImageKey = "profileimage";
        shopImageKey = "shopimage";
        kycPanCardKey = "pancard";
        dmtStore = null;
        dmtServiceHelper = null;
        // Another base literal with no trailing slash; the DMT paths below start with "/".
        dmtBaseUrl = "https://service.example/ws/dmt";
        dmtGetBeneficiariesUrl = dmtBaseUrl + "/getbeneficiaries";
        dmtAddBeneficiaryUrl = dmtBaseUrl + "/addbeneficiary";
        dmtVerifyBankAccountUrl = dmtBaseUrl + "/verifybankaccount";
        dmtVerifyUpiUrl = dmtBaseUrl + "/verifyupi";
        String dmtGetBalanceUrl = dmtBaseUrl + "/getBalance";
        dmtTransactionsUrl = dmtBaseUrl + "/gettransactions";
        dmtDeleteBeneficiaryUrl = dmtBaseUrl + "/deletebeneficiary";
        dmtInitiateImpsUrl = dmtBaseUrl + "/initiateimps";
        transfererKey = "transferer";
        dmtBidKey = "bid";
        beneMobileKey = "benemobile";
        dmtAccountNameKey = "acname";
        dmtAccountNoKey = "acno";
        dmtIfscKey = "ifsc";
        dmtBankKey = "bank";
        // upiHandleKey and latLongKey are single lower-case words with no separator: "upihandle"
        // and "latlong".
        upiHandleKey = "upihandle";
        latLongKey = "latlong";
        idProofTypeKey = "idprooftype";
        idProofNumberKey = "idproofnumber";
        accountNoKey = "accountno";
        beneIdKey = "beneid";
        modeKey = "mode";
        settlementLabel = "Settlement";
        // The settlement endpoints come in two sets built from apiBaseUrl. The second set has the
        // same paths with an "eko_" prefix, except that it has no delete endpoint.
        addSettlementAccountUrl = apiBaseUrl + "/addsettlementaccount";
        getSettlementAccountsUrl = apiBaseUrl + "/getsettlementaccounts";
        doSettlementUrl = apiBaseUrl + "/dosettlement";
        deleteSettlementAccountUrl = apiBaseUrl + "/deletesettlementaccount";
        ekoAddSettlementAccountUrl = apiBaseUrl + "/eko_addsettlementaccount";
        ekoGetSettlementAccountsUrl = apiBaseUrl + "/eko_getsettlementaccounts";
        ekoDoSettlementUrl = apiBaseUrl + "/eko_dosettlement";
        generateRazorpayOrderUrl = apiBaseUrl + "/generatororderrazorpay";
        // Built from baseUrl, not apiBaseUrl, so it sits outside the "/ws/mobile/v5" path, unlike
        // the order URL on the line above.
        razorpayCallbackUrl = baseUrl + "/integrations/Razorpay/razorpay.ashx";
        // The three payment callback keys use snake_case and share a common prefix: payment id,
        // order id and signature.
        razorpayPaymentIdKey = "razorpay_payment_id";
        razorpayOrderIdKey = "razorpay_order_id";
        razorpaySignatureKey = "razorpay_signature";
        paymentHandler = null;
    }
}
