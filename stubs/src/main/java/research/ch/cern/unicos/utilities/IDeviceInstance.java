// Stand-in for the generator host's device instance of the specification.
package research.ch.cern.unicos.utilities;

public interface IDeviceInstance {
  String getAttributeData(String attributePath);
}
