# Type template: each controller with its PID group and instance DB address.
plugin = params[1]
for pid in params[0].getAllDeviceTypeInstances():
    pidName = pid.getAttributeData("DeviceIdentification:Name")
    plugin.writeInstanceInfo("%s %s group=%d address=%d\n" % (name, pidName, plugin.getGroup(pidName), plugin.getAddress(pidName)))
