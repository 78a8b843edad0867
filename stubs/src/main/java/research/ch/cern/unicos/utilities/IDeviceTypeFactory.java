// Stand-in for the generator host's source of device type definitions.
package research.ch.cern.unicos.utilities;

public interface IDeviceTypeFactory {
  IUNICOSMetaModel getDeviceType(String deviceTypeName) throws BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException;
}
