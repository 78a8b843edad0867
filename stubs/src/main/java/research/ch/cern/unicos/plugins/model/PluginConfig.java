// Stand-in for the generator host's plug-in settings base: the output folder and the template folder keys.
package research.ch.cern.unicos.plugins.model;

import java.io.File;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;

public class PluginConfig {
  protected String outputFolder;
  protected String globalTemplatesFolderPath;
  protected String typeTemplatesFolderPath;

  public void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException {
    outputFolder = AbsolutePathBuilder.getApplicationPathParameter(plugin.getId() + ":OutputParameters:OutputFolder")
            + File.separator;
  }
}
