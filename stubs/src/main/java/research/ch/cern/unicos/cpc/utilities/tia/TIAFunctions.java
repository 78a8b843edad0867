// Stand-in for the generator host's TIA helper functions: target device information and fast-interlock instances.
package research.ch.cern.unicos.cpc.utilities.tia;

import java.util.LinkedHashSet;
import java.util.Set;

import research.ch.cern.unicos.parametershandling.XMLConfig;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

public final class TIAFunctions {
  private static ISpecFile project;

  private TIAFunctions() {
  }

  public static void initialize() throws CouldNotOpenSpecsException {
    project = SpecFactory.getSpec(AbsolutePathBuilder.getApplicationPathParameter("GeneralData:SpecsFile"));
  }

  public static String getTargetDeviceInformationParam(String parameterName, String typeName) {
    return XMLConfig.getCurrent().getApplicationParameter("TargetDeviceInformation:" + typeName + ":" + parameterName);
  }

  public static Set<IDeviceInstance> getInstancesFI(String deviceType) {
    Set<IDeviceInstance> instances = new LinkedHashSet<>();
    for (IDeviceInstance instance : project.getDeviceType(deviceType).getAllDeviceTypeInstances()) {
      if (Boolean.parseBoolean(instance.getAttributeData("FEDeviceParameters:FastInterlock"))) {
        instances.add(instance);
      }
    }
    return instances;
  }
}
