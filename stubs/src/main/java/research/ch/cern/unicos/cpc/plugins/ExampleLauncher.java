// Stand-in for the generator host: loads the settings file, gets the plug-in and runs its generation.
package research.ch.cern.unicos.cpc.plugins;

import research.ch.cern.unicos.parametershandling.XMLConfig;
import research.ch.cern.unicos.plugins.tia.instance.TIAInstanceGenerator;

public final class ExampleLauncher {
  private ExampleLauncher() {
  }

  public static void main(String[] args) throws Exception {
    XMLConfig.load(args.length > 0 ? args[0] : "example/application.xml");
    AInstanceGenerator plugin = TIAInstanceGenerator.getPluginManager();
    plugin.generate();
  }
}
