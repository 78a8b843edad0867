// Stand-in for the generator host's path helper: resolves a path against the settings file's folder.
package research.ch.cern.unicos.utilities;

import java.io.File;

import research.ch.cern.unicos.parametershandling.XMLConfig;

public final class AbsolutePathBuilder {
  private AbsolutePathBuilder() {
  }

  public static String getApplicationPathParameter(String key) {
    return resolve(XMLConfig.getCurrent().getApplicationParameter(key));
  }

  public static String resolve(String path) {
    return new File(path).isAbsolute() ? path : XMLConfig.getCurrent().getFolder() + File.separator + path;
  }
}
