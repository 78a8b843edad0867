# Recipe buffer template: the buffer sizes of the first PLC.
from research.ch.cern.unicos.plugins.tia.instance import TIAInstanceGenerator
config = params[1]
TIAInstanceGenerator.getPluginManager().writeInstanceInfo("%s size=%s header=%s\n" % (name, config.getPLCParameter("RecipeParameters:BufferSize"), config.getPLCParameter("RecipeParameters:HeaderBufferSize")))
