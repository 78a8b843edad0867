// Stand-in for the generator host's error that stops a generation, such as a failed template.
package research.ch.cern.unicos.plugins.interfaces;

public class GenerationInterruptedException extends GenerationException {
  public GenerationInterruptedException(String message) {
    super(message);
  }
}
