// Stand-in for the bank-gateway platform.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {

    public MultiLangEnumBridge(String text, String id, String project) {
    }
}
