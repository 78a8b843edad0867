// Stand-in for the generator host's TIA memory mapper: the PLC symbols of the resources file, with their addresses.
package research.ch.cern.unicos.cpc.utilities.tia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import research.ch.cern.unicos.parametershandling.XMLConfig;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

public class TIAPLCMemoryMapper implements IPLCMemoryMapper {
  private final List<TiaSymbolResource> resources = new ArrayList<>();

  public TIAPLCMemoryMapper(ISpecFile project, String pluginId) throws CouldNotOpenSpecsException {
    ISpecFile resourcesFile = SpecFactory.getSpec(AbsolutePathBuilder.resolve(
            XMLConfig.getCurrent().getPLCParameter("SiemensSpecificParameters:Resources:ResourcesFile")));
    for (IDeviceInstance symbol : resourcesFile.getDeviceType("Resources").getAllDeviceTypeInstances()) {
      resources.add(new TiaSymbolResource(symbol));
    }
  }

  public Collection<TiaSymbolResource> getResources() {
    return resources;
  }

  public int getDBAddress(String name) {
    for (TiaSymbolResource resource : resources) {
      if (resource.getName().equals(name)) {
        return resource.getAddress();
      }
    }
    throw new IllegalArgumentException("No PLC symbol named " + name);
  }
}
