# Global template: the communication figures that the plug-in works out.
from research.ch.cern.unicos.plugins.tia.instance import TIAInstanceGenerator
plugin = TIAInstanceGenerator.getPluginManager()
write = plugin.writeInstanceInfo
write("Communication (all types: %s)\n" % params[2])
write("status tables=%d PID groups=%d DB_COMM=%d\n" % (plugin.getSumNbStatusTable(), plugin.getGroupMaxNb(), plugin.getPLCMemoryMapper().getDBAddress("DB_COMM")))
for deviceType in params[0].getAllDeviceTypes():
    typeName = deviceType.getDeviceTypeName()
    write("%s BIN=%d ANA=%d FastInterlock=%s FI=%s\n" % (typeName, plugin.getDeviceCommSize(typeName, "BIN"), plugin.getDeviceCommSize(typeName, "ANA"),
          plugin.getTargetDeviceInformationParam("FastInterlock", typeName), sorted(i.getAttributeData("DeviceIdentification:Name") for i in plugin.getInstancesFI(typeName))))
for primitiveType in ["BOOL", "WORD", "REAL"]:
    write("%s size=%s PLC type=%s\n" % (primitiveType, plugin.getTypeMemorySize(primitiveType), plugin.getPLCequivalencePrimitiveType(primitiveType)))
