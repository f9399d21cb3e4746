// Stand-in for the bank-gateway platform.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.util.Objects;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class JDomUtils {

    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(charset))).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }
    }

    public static Element getChildElement(Element parent, String name) {
        return parent.getChild(name);
    }

    public static String getChildText(Element parent, String name) {
        return parent.getChildText(name);
    }

    public static Element getChildElementNotNull(Element parent, String name) {
        return notNull(getChildElement(parent, name), name);
    }

    public static String getChildTextNotNull(Element parent, String name, String label) {
        return notNull(getChildText(parent, name), label);
    }

    public static String getChildTextNullAsBlank(Element parent, String name) {
        return Objects.requireNonNullElse(getChildText(parent, name), "");
    }

    private static <T> T notNull(T value, String label) {
        if (value == null) {
            throw EBExceiptionUtil.serviceException("报文缺少" + label);
        }
        return value;
    }
}
