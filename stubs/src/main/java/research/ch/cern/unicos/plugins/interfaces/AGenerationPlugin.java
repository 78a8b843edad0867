// Stand-in for the generator host's plug-in base: the plug-in's id and its parameters in the settings.
package research.ch.cern.unicos.plugins.interfaces;

import java.util.Map;
import java.util.TreeMap;

import research.ch.cern.unicos.parametershandling.XMLConfig;

public abstract class AGenerationPlugin {
  protected XMLConfig config;

  public abstract String getId();

  public String getPluginParameter(String key) {
    return config.getApplicationParameter(getId() + ":" + key);
  }

  public Map<String, Object> getPluginParameterMap(String key) {
    String prefix = getId() + ":" + key + ":";
    Map<String, Object> parameters = new TreeMap<>();
    for (String name : config.stringPropertyNames()) {
      if (name.startsWith(prefix)) {
        parameters.put(name.substring(prefix.length()), config.getProperty(name));
      }
    }
    return parameters;
  }

  public XMLConfig getXMLConfig() {
    return config;
  }
}
