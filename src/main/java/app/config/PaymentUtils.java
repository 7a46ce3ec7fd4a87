package app.config;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.banner.BannerData;

/**
 * Looks up the ids behind the names that the payment spinners show, and checks dates.
 */
public class PaymentUtils {
    public PaymentUtils(Context context) {
    }

    /** The id of the payment mode shown under this name, or "" when none has it. */
    public String getPaymentId(Context context, String paymentMode) {
        // The first exact, case-sensitive match wins. An unknown name gives "", never null.
        for (int i = 0; i < BannerData.paymentModeList.size(); i++) {
            if (BannerData.paymentModeList.get(i).getPaymentMode().equals(paymentMode)) {
                return BannerData.paymentModeList.get(i).getPaymentModeId();
            }
        }
        return "";
    }

    /** The code of the bank shown under this name, or "" when none has it. */
    public String getBankCode(Context context, String bankName) {
        // Same rule as above: first exact match, otherwise "".
        for (int i = 0; i < BannerData.bankList.size(); i++) {
            if (BannerData.bankList.get(i).getBankName().equals(bankName)) {
                return BannerData.bankList.get(i).getBankCode();
            }
        }
        return "";
    }

    /** True for a real calendar date written as AppConfig.displayDateFormat (dd-MM-yyyy). */
    public boolean isValidDate(String date) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(AppConfig.displayDateFormat, Locale.US);
        format.setLenient(false);
        try {
            // The round trip rejects what non-lenient parsing still lets through. "1-2-2020"
            // parses but prints as "01-02-2020", and trailing text is ignored by parse. Both fail
            // here.
            return format.format(format.parse(date)).equals(date);
        } catch (ParseException e) {
            return false;
        }
    }
}
