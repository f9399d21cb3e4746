// Stand-in for the bank-gateway platform.
package kd.ebg.egf.common.context;

import java.util.Properties;

public class RequestContextUtils {

    public static final Properties bankParameters = new Properties();
    public static final Properties settings = new Properties();
    public static String charset = "UTF-8";

    public static String getBankParameterValue(String name) {
        return bankParameters.getProperty(name);
    }

    public static String getCharset() {
        return charset;
    }
}
