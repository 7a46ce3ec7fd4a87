package app.core.banner;

import java.util.ArrayList;
import java.util.List;

import app.core.model.BankItem;
import app.core.model.BannerItem;
import app.core.model.LimitItem;
import app.core.model.PaymentModeItem;
import app.core.model.PaymentSettings;
import app.core.model.RecipientItem;
import app.model.OperatorItem;

/**
 * Lists fetched from the server, cached for the screens that show them. Never null: a list
 * starts empty and the request that fills it replaces its content.
 */
public class BannerData {
    /**
     * Requests assign a new list rather than filling this one. A reader that keeps an old
     * reference keeps stale data, so re-read the field.
     */
    public static List<BannerItem> bannerList = new ArrayList<>();
    public static List<BannerItem> banners = new ArrayList<>();
    public static List<BankItem> bankList = new ArrayList<>();
    public static List<PaymentModeItem> paymentModeList = new ArrayList<>();
    public static List<OperatorItem> operatorList = new ArrayList<>();
    public static List<RecipientItem> beneficiaryList = new ArrayList<>();
    public static List<LimitItem> limitList = new ArrayList<>();
    /**
     * Until the settings reply arrives, this holds empty strings with min and max "0".
     */
    public static PaymentSettings paymentSettings = new PaymentSettings();
}
