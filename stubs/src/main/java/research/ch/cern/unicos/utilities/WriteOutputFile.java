// Stand-in for the generator host's file writer: writes the text in the given encoding, creating folders.
package research.ch.cern.unicos.utilities;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

public final class WriteOutputFile {
  private WriteOutputFile() {
  }

  public static void WriteFile(String path, String text, String encoding) {
    try {
      Path file = Path.of(path).toAbsolutePath();
      Files.createDirectories(file.getParent());
      Files.writeString(file, text, Charset.forName(encoding));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static void WriteXmlFile(String path, String text, String encoding) {
    WriteFile(path, text, encoding);
  }
}
