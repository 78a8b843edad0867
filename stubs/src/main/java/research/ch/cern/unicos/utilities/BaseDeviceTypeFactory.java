// Stand-in for the generator host's device type definitions: reads <DeviceTypesFolder>/<name>.xml with JAXB.
package research.ch.cern.unicos.utilities;

import java.io.File;

import javax.inject.Named;

import jakarta.xml.bind.JAXB;
import org.apache.commons.jxpath.JXPathContext;

import research.ch.cern.unicos.plugins.pvssicg.unicosmetamodel.DeviceType;

@Named
public class BaseDeviceTypeFactory implements IDeviceTypeFactory {
  public IUNICOSMetaModel getDeviceType(String deviceTypeName) throws DeviceTypeDefinitionMissingException {
    File file = new File(AbsolutePathBuilder.getApplicationPathParameter("GeneralData:DeviceTypesFolder"),
            deviceTypeName + ".xml");
    if (!file.isFile()) {
      throw new DeviceTypeDefinitionMissingException("No device type definition for " + deviceTypeName + ": " + file);
    }
    JXPathContext context = JXPathContext.newContext(JAXB.unmarshal(file, DeviceType.class));
    return () -> context;
  }

  public static class DeviceTypeDefinitionMissingException extends Exception {
    public DeviceTypeDefinitionMissingException(String message) {
      super(message);
    }
  }
}
