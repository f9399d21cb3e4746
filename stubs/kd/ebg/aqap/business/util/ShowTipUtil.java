// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {

    public static String getResponseErrorTips(String code, String msg) {
        return String.format("银行返回错误：%s %s", code, msg);
    }
}
