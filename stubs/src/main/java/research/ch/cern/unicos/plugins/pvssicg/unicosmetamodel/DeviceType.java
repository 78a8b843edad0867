// Stand-in for the generator host's device type definition root: its attribute families.
package research.ch.cern.unicos.plugins.pvssicg.unicosmetamodel;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DeviceType {
  private List<AttributeFamilyType> attributeFamily = new ArrayList<>();

  public List<AttributeFamilyType> getAttributeFamily() {
    return attributeFamily;
  }
}
