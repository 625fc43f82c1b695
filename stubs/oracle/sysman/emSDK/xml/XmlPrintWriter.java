/*
 * Replacement for the SDK type of the same name, written from this project's callers: turns a DTD
 * object into one empty XML element named after its class, with an attribute per public field that
 * is not null, in declaration order.
 */
package oracle.sysman.emSDK.xml;

import java.lang.reflect.Field;

public class XmlPrintWriter {
  public static String getXmlStr(Object dtd){
    if (dtd == null){
      return null;
    }
    StringBuilder xml = new StringBuilder("<" + dtd.getClass().getSimpleName());
    try{
      for (Field field : dtd.getClass().getFields()){
        Object value = field.get(dtd);
        if (value != null){
          xml.append(" " + field.getName() + "=\"" + escape(value.toString()) + "\"");
        }
      }
    }catch(IllegalAccessException e){
      throw new IllegalStateException(e);
    }
    return xml.append("/>").toString();
  }

  private static String escape(String text){
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
               .replace("\"", "&quot;");
  }
}
