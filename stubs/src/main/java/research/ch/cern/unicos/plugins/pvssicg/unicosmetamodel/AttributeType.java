// Stand-in for the generator host's attribute of a device type definition.
package research.ch.cern.unicos.plugins.pvssicg.unicosmetamodel;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AttributeType {
  private String primitiveType;
  private String isCommunicated;
  private String isEventAttribute;

  public String getPrimitiveType() {
    return primitiveType;
  }

  public String getIsCommunicated() {
    return isCommunicated;
  }

  public String getIsEventAttribute() {
    return isEventAttribute;
  }
}
