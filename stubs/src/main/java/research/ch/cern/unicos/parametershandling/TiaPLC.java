// Stand-in for the generator host's TIA PLC declaration: just its name.
package research.ch.cern.unicos.parametershandling;

public class TiaPLC {
  private final String name;

  public TiaPLC(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
