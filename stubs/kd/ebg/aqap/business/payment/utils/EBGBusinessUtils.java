// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(List<PaymentInfo> payments, PaymentState state, String reason, String code, String msg) {
        payments.forEach(payment -> setPaymentState(payment, state, reason, code, msg));
    }

    public static void setPaymentState(PaymentInfo payment, PaymentState state, String reason, String code, String msg) {
        payment.setState(state, code, msg);
    }
}
