// Stand-in for the generator host's error for a specification file that cannot be read.
package research.ch.cern.unicos.utilities.specs;

import research.ch.cern.unicos.plugins.interfaces.GenerationException;

public class CouldNotOpenSpecsException extends GenerationException {
  public CouldNotOpenSpecsException(String message) {
    super(message);
  }
}
