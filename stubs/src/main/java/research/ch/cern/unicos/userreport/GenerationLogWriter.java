// Stand-in for the generator host's generation log: prints the resources version and the types to process.
package research.ch.cern.unicos.userreport;

import java.util.Map;

public final class GenerationLogWriter {
  private GenerationLogWriter() {
  }

  public static void write(String resourcesVersion, Map<String, Object> typesToProcess, Object details) {
    System.out.println("INFO: Resources version " + resourcesVersion + ", types to process " + typesToProcess);
  }
}
