// Stand-in for the generator host's TIA PLC symbol: a constant or a DB of the resources file.
package research.ch.cern.unicos.cpc.utilities.tia;

import research.ch.cern.unicos.utilities.IDeviceInstance;

public class TiaSymbolResource {
  private final IDeviceInstance symbol;

  TiaSymbolResource(IDeviceInstance symbol) {
    this.symbol = symbol;
  }

  public String getName() {
    return symbol.getAttributeData("Name");
  }

  public String getNature() {
    return symbol.getAttributeData("Nature");
  }

  public String getDataType() {
    return symbol.getAttributeData("DataType");
  }

  public String getValue() {
    return symbol.getAttributeData("Value");
  }

  public String getComment() {
    return symbol.getAttributeData("Comment");
  }

  public int getAddress() {
    String address = symbol.getAttributeData("Address");
    return address.isEmpty() ? 0 : Integer.parseInt(address);
  }
}
