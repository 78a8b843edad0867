// Stand-in for the generator host's template engine: runs the user's Jython templates.
package research.ch.cern.unicos.templateshandling;

import java.io.File;
import java.util.Map;

import org.python.core.PyException;
import org.python.util.PythonInterpreter;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.utilities.ISpecFile;

public final class GenerationProcessor {
  private static final GenerationProcessor INSTANCE = new GenerationProcessor();

  private GenerationProcessor() {
  }

  public static GenerationProcessor getInstance() {
    return INSTANCE;
  }

  public void processUnicosTemplate(String templatePath, String name, Object[] params)
          throws GenerationInterruptedException {
    if (!new File(templatePath).isFile()) {
      throw new GenerationInterruptedException("Template not found: " + templatePath);
    }
    try (PythonInterpreter interpreter = new PythonInterpreter()) {
      interpreter.set("name", name);
      interpreter.set("params", params);
      interpreter.execfile(templatePath);
    } catch (PyException e) {
      throw new GenerationInterruptedException("Template " + templatePath + " failed: " + e);
    }
  }

  public void processDeviceTypeInstanceTemplates(Map<String, Object> types, String prefix, String folder,
          ISpecFile project, AGenerationPlugin plugin) throws GenerationInterruptedException {
    for (Map.Entry<String, Object> type : types.entrySet()) {
      if (!"false".equalsIgnoreCase(type.getValue().toString())) {
        processUnicosTemplate(folder + prefix + type.getKey() + "_Template.py", type.getKey(),
                new Object[]{project.getDeviceType(type.getKey()), plugin});
      }
    }
  }
}
