// Stand-in for the generator host's attribute family of a device type definition.
package research.ch.cern.unicos.plugins.pvssicg.unicosmetamodel;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AttributeFamilyType {
  private String attributeFamilyName;
  private List<AttributeType> attribute = new ArrayList<>();

  public String getAttributeFamilyName() {
    return attributeFamilyName;
  }

  public List<AttributeType> getAttribute() {
    return attribute;
  }
}
