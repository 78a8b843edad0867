// Stand-in for the generator host's application settings: a Java XML properties file of Section:Key paths.
package research.ch.cern.unicos.parametershandling;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

public class XMLConfig extends Properties {
  private static XMLConfig current;
  private String folder;

  public static XMLConfig load(String path) throws IOException {
    XMLConfig settings = new XMLConfig();
    try (InputStream in = new FileInputStream(path)) {
      settings.loadFromXML(in);
    }
    settings.folder = new File(path).getAbsoluteFile().getParent();
    current = settings;
    return settings;
  }

  public static XMLConfig getCurrent() {
    return current;
  }

  public String getFolder() {
    return folder;
  }

  public String getApplicationParameter(String key) {
    return getProperty(key, "");
  }

  public String getPLCParameter(String key) {
    return getApplicationParameter(getTiaPLCDeclarations().get(0).getName() + ":" + key);
  }

  public List<TiaPLC> getTiaPLCDeclarations() {
    return Stream.of(getApplicationParameter("TiaPLCDeclarations").split(",")).map(name -> new TiaPLC(name.trim())).toList();
  }
}
