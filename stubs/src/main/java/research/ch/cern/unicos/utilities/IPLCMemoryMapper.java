// Stand-in for the generator host's PLC memory mapper: the address of a PLC symbol.
package research.ch.cern.unicos.utilities;

public interface IPLCMemoryMapper {
  int getDBAddress(String name);
}
