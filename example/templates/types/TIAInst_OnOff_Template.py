# Type template: each on/off device with its instance DB address and fast interlock flag.
plugin = params[1]
for device in params[0].getAllDeviceTypeInstances():
    deviceName = device.getAttributeData("DeviceIdentification:Name")
    plugin.writeInstanceInfo("%s %s address=%d FI=%s\n" % (name, deviceName, plugin.getAddress(deviceName), device.getAttributeData("FEDeviceParameters:FastInterlock")))
