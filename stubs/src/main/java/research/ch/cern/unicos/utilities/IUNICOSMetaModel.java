// Stand-in for the generator host's device type definition, queried with XPath.
package research.ch.cern.unicos.utilities;

import org.apache.commons.jxpath.JXPathContext;

public interface IUNICOSMetaModel {
  JXPathContext getContext();
}
