// Stand-in for the generator host's SCL formatter: trims lines, drops blank ones, indents blocks, ends lines with CRLF.
package research.ch.cern.unicos.cpc.utilities.siemens.formatters;

import java.util.regex.Pattern;

import javax.inject.Named;

@Named
public class SclCodeFormatter {
  private static final Pattern OPENS_BLOCK = Pattern.compile(
          "(DATA_BLOCK|FUNCTION_BLOCK|FUNCTION|ORGANIZATION_BLOCK|TYPE|STRUCT|VAR(_\\w+)?)(\\s.*)?");

  public String format(CharSequence code) {
    StringBuilder formatted = new StringBuilder();
    int depth = 0;
    for (String line : code.toString().split("\\R")) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      if (line.startsWith("END_")) {
        depth = Math.max(0, depth - 1);
      }
      formatted.append("  ".repeat(depth)).append(line).append("\r\n");
      if (OPENS_BLOCK.matcher(line).matches()) {
        depth++;
      }
    }
    return formatted.toString();
  }
}
