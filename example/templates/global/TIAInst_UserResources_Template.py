# User resources template: one line per user resource.
from research.ch.cern.unicos.plugins.tia.instance import TIAInstanceGenerator
for resource in params[0]:
    TIAInstanceGenerator.getPluginManager().writeInstanceInfo("%s %s: %s\n" % (name, resource.getAttributeData("Name"), resource.getAttributeData("Comment")))
