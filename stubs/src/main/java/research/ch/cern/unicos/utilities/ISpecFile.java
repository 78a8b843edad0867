// Stand-in for the generator host's specification file: the plant's device types.
package research.ch.cern.unicos.utilities;

import java.util.List;

public interface ISpecFile {
  IDeviceType getDeviceType(String deviceTypeName);

  List<IDeviceType> getAllDeviceTypes();
}
