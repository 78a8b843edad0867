// Stand-in for the generator host's specification reader: "[Type]", a line of attribute paths, a line per instance.
package research.ch.cern.unicos.utilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

public final class SpecFactory {
  private SpecFactory() {
  }

  public static ISpecFile getSpec(String path) throws CouldNotOpenSpecsException {
    List<String> lines;
    try {
      lines = Files.readAllLines(Path.of(path));
    } catch (IOException e) {
      throw new CouldNotOpenSpecsException("Could not open the specification " + path + ": " + e);
    }
    Spec spec = new Spec();
    Type type = null;
    String[] columns = null;
    for (String line : lines) {
      if (line.isBlank()) {
        continue;
      }
      if (line.startsWith("[")) {
        type = new Type(line.substring(1, line.indexOf(']')));
        spec.types.put(type.name, type);
        columns = null;
      } else if (columns == null) {
        columns = line.split(";");
      } else {
        String[] values = line.split(";", -1);
        Instance instance = new Instance();
        for (int i = 0; i < columns.length && i < values.length; i++) {
          instance.data.put(columns[i].trim(), values[i].trim());
        }
        type.instances.add(instance);
      }
    }
    return spec;
  }

  public static class Spec implements ISpecFile {
    private final Map<String, IDeviceType> types = new LinkedHashMap<>();

    public IDeviceType getDeviceType(String deviceTypeName) {
      return types.getOrDefault(deviceTypeName, new Type(deviceTypeName));
    }

    public List<IDeviceType> getAllDeviceTypes() {
      return new ArrayList<>(types.values());
    }
  }

  public static class Type implements IDeviceType {
    private final String name;
    private final List<IDeviceInstance> instances = new ArrayList<>();

    Type(String name) {
      this.name = name;
    }

    public String getDeviceTypeName() {
      return name;
    }

    public List<IDeviceInstance> getAllDeviceTypeInstances() {
      return instances;
    }
  }

  public static class Instance implements IDeviceInstance {
    private final Map<String, String> data = new HashMap<>();

    public String getAttributeData(String attributePath) {
      return data.getOrDefault(attributePath, "");
    }
  }
}
