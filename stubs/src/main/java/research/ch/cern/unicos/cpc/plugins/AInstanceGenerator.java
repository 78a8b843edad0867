// Stand-in for the generator host's instance generator base: settings, project, file buffers, templates, log lines.
package research.ch.cern.unicos.cpc.plugins;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.parametershandling.XMLConfig;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.WriteOutputFile;

public abstract class AInstanceGenerator extends AGenerationPlugin {
  protected String resourcesVersion;
  protected FileBuffers fileBuffers;
  private ISpecFile unicosProject;

  public static <T> T loadSpringAppContext(Class<T> beanClass, String contextPath) {
    return new ClassPathXmlApplicationContext(contextPath).getBean(beanClass);
  }

  protected void initialize(boolean reloadProject) throws GenerationException {
    config = XMLConfig.getCurrent();
    resourcesVersion = getApplicationParameter("GeneralData:ResourcesVersion");
    unicosProject = SpecFactory.getSpec(AbsolutePathBuilder.getApplicationPathParameter("GeneralData:SpecsFile"));
    fileBuffers = new FileBuffers(getPluginConfigPath(new String[]{"OutputParameters:OutputFolder"}));
    afterInitializeCallback();
  }

  protected void afterInitializeCallback() throws GenerationException {
  }

  protected abstract void generate() throws GenerationException;

  protected abstract void writeOutputFiles();

  public ISpecFile getUnicosProject() {
    return unicosProject;
  }

  public String getApplicationParameter(String key) {
    return config.getApplicationParameter(key);
  }

  public String getPluginConfigPath(String[] keys) {
    StringBuilder path = new StringBuilder();
    for (String key : keys) {
      path.append(getPluginParameter(key));
    }
    return AbsolutePathBuilder.resolve(path.toString());
  }

  public void processBuffer(List<String> buffer, StringBuilder output, boolean newLines) {
    for (String entry : buffer) {
      output.append(entry);
      if (newLines) {
        output.append("\n");
      }
    }
  }

  protected void executePostProcessTemplate() throws GenerationException {
    if (!getPluginParameter("Templates:PostProcess").isEmpty()) {
      GenerationProcessor.getInstance().processUnicosTemplate(
              getPluginConfigPath(new String[]{"Templates:TemplatesFolder", "Templates:PostProcess"}),
              "PostProcess", new Object[]{this});
    }
  }

  protected void writeGenerationResultsHeader() {
    writeInfoInUABLog("Generation results of " + getId() + ":");
  }

  protected void writeGenerationResultsInstanceNumber() {
    int instances = 0;
    for (IDeviceType deviceType : unicosProject.getAllDeviceTypes()) {
      instances += deviceType.getAllDeviceTypeInstances().size();
    }
    writeInfoInUABLog(instances + " device instances in the specification.");
  }

  protected void writeInUABLog(Level level, String message, UserReportGenerator.type type) {
    System.out.println((level == Level.SEVERE ? "ERROR" : level.getName()) + ": " + message);
  }

  protected void writeInUABLog(String message) {
    writeInfoInUABLog(message);
  }

  protected void writeInfoInUABLog(String message) {
    writeInUABLog(Level.INFO, message, UserReportGenerator.type.PROGRAM);
  }

  protected void writeDebugInUABLog(String message) {
    writeInUABLog(Level.FINE, message, UserReportGenerator.type.PROGRAM);
  }

  protected void writeWarningInUABLog(String message) {
    writeInUABLog(Level.WARNING, message, UserReportGenerator.type.PROGRAM);
  }

  protected void writeErrorWithStackTrace(String message, Exception e) {
    writeInUABLog(Level.SEVERE, message, UserReportGenerator.type.PROGRAM);
  }

  public static class FileBuffers {
    private final String folder;
    private final Map<String, StringBuilder> buffers = new LinkedHashMap<>();

    FileBuffers(String folder) {
      this.folder = folder;
    }

    public void writeInstanceInfo(String fileName, String text) {
      buffers.computeIfAbsent(fileName, name -> new StringBuilder()).append(text);
    }

    public void flushBuffers() {
      buffers.forEach((name, text) -> WriteOutputFile.WriteFile(folder + File.separator + name, text.toString(), "utf-8"));
      buffers.clear();
    }
  }
}
