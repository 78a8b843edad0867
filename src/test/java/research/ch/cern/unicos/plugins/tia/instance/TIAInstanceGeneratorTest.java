/*
 * Runs the TIA instance generator end to end on a copy of the example project and checks what it
 * writes, prints and reports. Each test first calls example to copy example/ into its own folder
 * under the JUnit temp directory, changing any settings it needs in application.xml. It then calls
 * generate, which loads that settings file as the current XMLConfig and runs the plug-in with
 * System.out captured. Assertions read the files under the copy's sibling target/output folder,
 * search the captured console text, or query the plug-in's accessors. The accessors are only
 * queried after a generate call in the same test.
 */
package research.ch.cern.unicos.plugins.tia.instance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.parametershandling.XMLConfig;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.tia.instance.model.TiaInstanceConfig;

class TIAInstanceGeneratorTest {
  /**
   * Plug-in keys in application.xml are stored as "<plugin id>:<key>", which is how
   * AGenerationPlugin.getPluginParameter builds them, so P + "ProcessDBs:DBs" addresses one of
   * this plug-in's settings.
   */
  private static final String P = TIAInstanceGenerator.PLUGIN_ID + ":";

  /**
   * The field is not static, so JUnit gives each test method a fresh directory and removes it
   * afterwards.
   */
  @TempDir
  Path tmp;

  /**
   * startGivesOneInjectedPlugin expects every call to return this same object, so tests must not
   * rely on state from a run made in another test.
   */
  private final TIAInstanceGenerator plugin = TIAInstanceGenerator.getPluginManager();

  /** Copies example/ into a new folder, with the given settings (key, value, ...) changed. */
  private Path example(String... settings) throws IOException {
    // This path is relative, so it resolves against the working directory the tests run in.
    Path source = Path.of("example");
    // A new "run" folder per call keeps each copy apart, and output() resolves to a sibling of the
    // copy, so output files also stay inside this folder.
    Path copy = Files.createTempDirectory(tmp, "run").resolve("example");
    try (Stream<Path> files = Files.walk(source)) {
      // Files.walk lists a folder before its contents and starts with the source itself, whose
      // relative path is empty; the first copy therefore creates the example folder, and each
      // later file finds its parent folder already there.
      for (Path file : (Iterable<Path>) files::iterator) {
        Files.copy(file, copy.resolve(source.relativize(file).toString()));
      }
    }
    Properties properties = new Properties();
    try (InputStream in = Files.newInputStream(copy.resolve("application.xml"))) {
      properties.loadFromXML(in);
    }
    // Settings come in key and value pairs; an odd count makes settings[i + 1] throw
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < settings.length; i += 2) {
      properties.setProperty(settings[i], settings[i + 1]);
    }
    // The whole file is written again from the merged properties, so keys that were not passed
    // keep their example values.
    try (OutputStream out = Files.newOutputStream(copy.resolve("application.xml"))) {
      properties.storeToXML(out, null);
    }
    return copy;
  }

  /** Runs the generation as the host does and returns what it printed. */
  private String generate(Path copy) throws Exception {
    // load makes these settings the current XMLConfig, and AbsolutePathBuilder resolves relative
    // paths against this file's folder, so every relative path in the settings points into the
    // copy.
    XMLConfig.load(copy.resolve("application.xml").toString());
    PrintStream console = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush makes every println reach the buffer straight away.
    System.setOut(new PrintStream(printed, true));
    try {
      plugin.generate();
    } finally {
      System.setOut(console);
    }
    return printed.toString();
  }

  private static Path output(Path copy, String file) {
    // For a copy at run123/example, output(copy, "Constants.xml") is
    // run123/target/output/Constants.xml.
    return copy.resolveSibling("target/output/" + file);
  }

  private static String read(Path copy, String file) throws IOException {
    return Files.readString(output(copy, file));
  }

  @Test
  void startGivesOneInjectedPlugin() throws Exception {
    assertSame(plugin, TIAInstanceGenerator.getPluginManager());
    // These fields are private, so they are read by reflection; renaming one makes
    // getDeclaredField throw NoSuchFieldException.
    for (String name : new String[]{"pluginConfig", "sclFormatter", "deviceTypeDefinitions"}) {
      Field field = TIAInstanceGenerator.class.getDeclaredField(name);
      field.setAccessible(true);
      assertNotNull(field.get(plugin), name);
    }
  }

  @Test
  void settingsAreReadFromThePluginParameters() throws Exception {
    // generate runs first so that the plug-in holds the loaded settings before
    // loadPluginParameters reads them through it.
    generate(example());
    TiaInstanceConfig settings = new TiaInstanceConfig();
    settings.loadPluginParameters(plugin);
    assertTrue(settings.isProcessDBs() && settings.isProcessCommunicationFile() && settings.isProcessRecipeBuffers());
    assertEquals(Map.of("Controller", "true", "OnOff", "true"), settings.getTypesToProcess());
    assertEquals(Map.of("Communication", "true", "Diagnostic", "false"), settings.getGlobalTypeMap());
    assertEquals(100, settings.getRecipeBufferSize());
    assertEquals(50, settings.getRecipeHeaderBufferSize());
    assertEquals("All types", settings.getGlobalFilesGenerationScope());
    assertEquals("TIAInst_", settings.getTemplatesPrefix());
  }

  @Test
  void tagTableHoldsTheConstantsOnly() throws Exception {
    Path copy = example();
    generate(copy);
    String xml = read(copy, "Constants.xml");
    // IDs are collected in the order they appear, so seven entries, 0 to 6, means the objects are
    // numbered from 0 without gaps.
    List<String> ids = Pattern.compile(" ID=\"(\\d+)\"").matcher(xml).results().map(m -> m.group(1)).toList();
    assertEquals(List.of("0", "1", "2", "3", "4", "5", "6"), ids);
    // The expected text uses CRLF line ends, so the table must be written with \r\n between
    // elements.
    assertTrue(xml.contains("<DataTypeName>Int</DataTypeName>\r\n<Name>CPC_MAX_PID</Name>\r\n<Value>20</Value>"));
    assertTrue(xml.contains("<Text>Maximum number of controllers</Text>"));
    assertFalse(xml.contains("DB_COMM"));

    // This replaces the whole resources file with a single constant whose comment holds XML
    // special characters, which must come out escaped.
    Files.writeString(copy.resolve("resources.txt"), "[Resources]\nName;Nature;DataType;Value;Comment;Address\nC_1;Constant;Int;1;A & B < C;\n");
    generate(copy);
    assertTrue(read(copy, "Constants.xml").contains("<Text>A &amp; B &lt; C</Text>"));

    // With only a DB symbol left there is no constant to list, so the object list must be empty
    // but still present.
    Files.writeString(copy.resolve("resources.txt"), "[Resources]\nName;Nature;DataType;Value;Comment;Address\nDB_COMM;DB;;;;100\n");
    generate(copy);
    assertTrue(read(copy, "Constants.xml").contains("<ObjectList>\r\n</ObjectList>"));
  }

  @Test
  void dbFileListsTheDbSymbolsWhenAskedFor() throws Exception {
    Path copy = example();
    generate(copy);
    // One line per DB symbol, written as name, colon and address, each ending in CRLF.
    assertEquals("DB_COMM : 100;\r\nPID_1 : 201;\r\nVALVE_1 : 301;\r\n", read(copy, "SimpleDBs.scl"));
    assertTrue(read(copy, "file").contains("UserResources FillCounter: Counts the tank fillings"));

    Path off = example(P + "ProcessDBs:DBs", "false");
    generate(off);
    assertFalse(Files.exists(output(off, "SimpleDBs.scl")));

    // An empty user resources file setting must still give a DB file and no ERROR line; the
    // console text is passed as the failure message so that it shows when the test fails.
    Path noUserResources = example("PLC1:SiemensSpecificParameters:UserResources:UserResourcesFile", "");
    String console = generate(noUserResources);
    assertTrue(Files.exists(output(noUserResources, "SimpleDBs.scl")));
    assertFalse(read(noUserResources, "file").contains("UserResources"));
    assertFalse(console.contains("ERROR"), console);
  }

  @Test
  void templatesRunForEachSelectedTypeAndGlobalFile() throws Exception {
    // OnOff is switched off, so its template must not run, and the scope of global files is
    // narrowed to Controller.
    Path copy = example(P + "UNICOSTypesToProcess:OnOff", "false", P + "GeneralData:GlobalFilesGenerationScope", "Controller");
    String console = generate(copy);
    String buffer = read(copy, "file");
    assertTrue(buffer.contains("Controller PID_1 group=0 address=201"));
    assertFalse(buffer.contains("OnOff VALVE_1"));
    assertTrue(buffer.contains("Communication (all types: False)"));
    assertTrue(buffer.endsWith("PostProcess: done\n"));
    // Diagnostic is set to "false" in the example's global type map (see
    // settingsAreReadFromThePluginParameters), which is expected to give this warning.
    assertTrue(console.contains("WARNING: The global template \"Diagnostic\" is not used"));
    assertFalse(console.contains("ERROR"), console);
  }

  @Test
  void recipeBufferTemplateRunsOnlyWhenBuffersAreGenerated() throws Exception {
    Path on = example();
    generate(on);
    assertTrue(read(on, "file").contains("RecipeBuffer size=100 header=50"));

    // PLC settings are stored under the name of the first declared PLC, here PLC1, as
    // XMLConfig.getPLCParameter builds the key.
    Path off = example("PLC1:RecipeParameters:GenerateBuffers", "false");
    generate(off);
    assertFalse(read(off, "file").contains("RecipeBuffer"));
  }

  @Test
  void statusTablesCountFastInterlockInstancesApart() throws Exception {
    generate(example());
    // Recipe header 50 * 4 + 2 = 202 words: 2 tables. Controller, 5 instances: BIN 5 * 1, ANA 5 * 4: 1 + 1.
    // OnOff, 2 instances plus 1 fast interlock, BIN 2, ANA 0: 1 + 1 (3 * 2 together would give 1).
    assertEquals(6, plugin.getSumNbStatusTable());
  }

  @Test
  void pidGroupsFollowTheSortedCyclesAndTheGroupSize() throws Exception {
    generate(example());
    // 5 controllers, at most 2 a group: 0.1 s (PID_1, PID_3), 0.1 s (PID_5), 0.5 s (PID_4), 1.0 s (PID_2).
    assertEquals(4, plugin.getGroupMaxNb());
    int[] groups = {0, 3, 0, 2, 1};
    for (int i = 0; i < groups.length; i++) {
      assertEquals(groups[i], plugin.getGroup("PID_" + (i + 1)));
    }
  }

  @Test
  void addressesComeFromTheResources() throws Exception {
    generate(example());
    assertEquals(100, plugin.getAddress("DB_COMM"));
    assertEquals(-1, plugin.getAddress("PUMP_1"));
  }

  @Test
  void commSizeNeedsAKnownWordAndADefinition() throws Exception {
    generate(example());
    // The first call passes INT, which is neither of the words BIN and ANA counted above, for a
    // processed type; the second passes BIN for AnalogInput, which is not among the types to
    // process.
    assertThrows(GenerationException.class, () -> plugin.getDeviceCommSize("OnOff", "INT"));
    assertThrows(GenerationException.class, () -> plugin.getDeviceCommSize("AnalogInput", "BIN"));
  }

  @Test
  void controllerWithoutPidCycleStopsTheGroupCount() throws Exception {
    Path copy = example();
    // The new specification holds two controllers, the second with an empty PID cycle.
    Files.writeString(copy.resolve("spec.txt"),
            "[Controller]\nDeviceIdentification:Name;FEDeviceParameters:Controller Parameters:PID Cycle (s)\nPID_1;0.1\nPID_2;\n");
    generate(copy);
    // generate still completes here; the error only appears when the group count is asked for.
    assertEquals("PID group is not assigned.", assertThrows(GenerationException.class, plugin::getGroupMaxNb).getMessage());
  }

  @Test
  void nonNumericRecipeSizeStopsLoadingTheSettings() throws Exception {
    Path copy = example("PLC1:RecipeParameters:BufferSize", "large");
    // The NumberFormatException comes out of generate unwrapped, not as a GenerationException.
    assertThrows(NumberFormatException.class, () -> generate(copy));
  }

  @Test
  void failingTemplateIsReportedAndTheFilesAreStillWritten() throws Exception {
    Path copy = example();
    // This replaces the OnOff template with one that raises a Python error when it runs.
    Files.writeString(copy.resolve("templates/types/TIAInst_OnOff_Template.py"), "raise ValueError('broken template')\n");
    String console = generate(copy);
    // The failure must be logged as an ERROR line that carries the Python message.
    assertTrue(console.contains("ERROR: An error occurred in the Jython dialog: ") && console.contains("broken template"), console);
    // Templates other than the failing one still ran, and the output files were written after the
    // error.
    assertTrue(read(copy, "file").contains("Controller PID_1"));
    assertTrue(Files.exists(output(copy, "Constants.xml")) && Files.exists(output(copy, "SimpleDBs.scl")));
  }
}
