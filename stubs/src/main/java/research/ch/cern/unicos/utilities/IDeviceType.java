// Stand-in for the generator host's device type of the specification, with its instances.
package research.ch.cern.unicos.utilities;

import java.util.List;

public interface IDeviceType {
  String getDeviceTypeName();

  List<IDeviceInstance> getAllDeviceTypeInstances();
}
