// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.common.model;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {

    private final String id;
    private PaymentState state;
    private String code;
    private String msg;

    public PaymentInfo(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public PaymentState getState() { return state; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }

    public void setState(PaymentState state, String code, String msg) {
        this.state = state;
        this.code = code;
        this.msg = msg;
    }
}
