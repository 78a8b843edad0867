/*
 * Generates the Siemens TIA PLC output files for a UNICOS project: an XML tag table of constants,
 * an SCL file of simple DBs, and the files that the Jython templates produce. generate() runs the
 * steps in a fixed order (tags, DBs with the user resources file, device type templates, global
 * templates, recipe buffers, post-process template) and then always flushes the file buffers. The
 * memory mapper built in afterInitializeCallback supplies the resources that both the tag and DB
 * steps read. The generator passes itself to the type templates, and its public helpers (status
 * table counts, communication sizes, PID groups, DB addresses) read the same project,
 * configuration and mapper.
 */
package research.ch.cern.unicos.plugins.tia.instance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.jxpath.ri.model.NodePointer;
import org.springframework.util.StringUtils;

import research.ch.cern.unicos.cpc.plugins.AInstanceGenerator;
import research.ch.cern.unicos.cpc.utilities.siemens.GroupAssigner;
import research.ch.cern.unicos.cpc.utilities.siemens.formatters.SclCodeFormatter;
import research.ch.cern.unicos.cpc.utilities.tia.TIAFunctions;
import research.ch.cern.unicos.cpc.utilities.tia.TIAPLCMemoryMapper;
import research.ch.cern.unicos.cpc.utilities.tia.TiaSymbolResource;
import research.ch.cern.unicos.parametershandling.TiaPLC;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.interfaces.GenerationInterruptedException;
import research.ch.cern.unicos.plugins.pvssicg.unicosmetamodel.AttributeType;
import research.ch.cern.unicos.plugins.tia.instance.model.TiaInstanceConfig;
import research.ch.cern.unicos.templateshandling.GenerationProcessor;
import research.ch.cern.unicos.userreport.GenerationLogWriter;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.BaseDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.IDeviceType;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;
import research.ch.cern.unicos.utilities.IPLCMemoryMapper;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.IUNICOSMetaModel;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.WriteOutputFile;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * This plug-in generates the Siemens PLC program files from the templates
 */

@Named
public class TIAInstanceGenerator extends AInstanceGenerator {
  /**
   * Returned by getId and passed to the memory mapper constructor, so the mapper is built for this
   * plug-in's identifier.
   */
  public static final String PLUGIN_ID = "TIAInstanceGenerator";

  /**
   * Spring context resource that getPluginManager loads to obtain the shared instance.
   */
  private static final String APP_CONTEXT = "spring/tia-instance-generator.xml";

  /**
   * First key of the pairs given to getPluginConfigPath, which joins it with a second key to
   * locate a template subfolder.
   */
  private static final String TEMPLATES_FOLDER = "Templates:TemplatesFolder";

  /**
   * Lines of the simple DBs file. generateDBs appends to it, processDBs reads it, and generate
   * clears it at the end so a later run does not repeat the previous run's lines.
   */
  private final List<String> theVectorBufferDB = new ArrayList<>();

  /**
   * Set only in afterInitializeCallback; generateConstants, processDBs and getAddress read it, so
   * they need initialization to have run first.
   */
  private TIAPLCMemoryMapper theMemoryMapper;
  /**
   * Created in processUnicosTypes; getGroup depends on it, so group lookups work only after that
   * step has run in the current generation.
   */
  private GroupAssigner groupAssigner;

  @Inject
  private IDeviceTypeFactory deviceTypeDefinitions;

  @Inject
  private SclCodeFormatter sclFormatter;

  /**
   * Shared instance, created on the first call to getPluginManager and returned unchanged on every
   * later call.
   */
  private static TIAInstanceGenerator plugin;

  private static final Logger LOGGER = Logger.getLogger(TIAInstanceGenerator.class.getName());

  @Inject
  private TiaInstanceConfig pluginConfig;

  public static TIAInstanceGenerator getPluginManager() {
    if (plugin == null) {
      plugin = AInstanceGenerator.loadSpringAppContext(TIAInstanceGenerator.class, APP_CONTEXT);
    }
    return plugin;
  }

  @Override
  public String getId() {
    return PLUGIN_ID;
  }

  @Override
  protected void afterInitializeCallback() throws GenerationException {
    TIAFunctions.initialize();
    try {
      theMemoryMapper = new TIAPLCMemoryMapper(getUnicosProject(), getId());
    } catch (Exception e) {
      e.printStackTrace();
      String message = "Exception in the initialization of the TIAPLCMemoryMapper: " + e.getMessage();
      LOGGER.log(Level.SEVERE, message, e);
      throw new GenerationException(message);
    }
  }

  @Override
  protected void generate() throws GenerationException {
    // Start time for the closing report. The integer division truncates, so a run of 1999 ms
    // prints 1 second.
    long start = System.currentTimeMillis();
    super.initialize(true);

    // Plugin parameters are loaded after initialize, and every process step below reads them
    // through pluginConfig.
    pluginConfig.loadPluginParameters(this);

    GenerationLogWriter.write(resourcesVersion, pluginConfig.getTypesToProcess(), null);

    // A failing step skips the steps after it, because the exception jumps straight to a handler.
    // writeOutputFiles still runs after either handler, so buffers that are already filled are
    // written out.
    try {
      processTags();
      processDBs();
      processUnicosTypes();
      processGlobalFiles();
      processRecipeBuffers();

      // Finally, execute the post process actions if any.
      executePostProcessTemplate();
    } catch (SecurityException
            | IllegalArgumentException
            | NullPointerException e) { // unexpected errors
      // errors in the program, no matter what we catch a general exception
      // so we can report an error to the user
      String msg = "An unexpected error occurred: " + e.getMessage();
      // Runtime exceptions of these three kinds are reported as program errors. Every other
      // exception, including GenerationException, reaches the second handler, which also writes
      // the stack trace.
      LOGGER.log(Level.SEVERE, msg, e);
      writeInUABLog(Level.SEVERE, msg, UserReportGenerator.type.PROGRAM);

      // error in the jython interface (or toolkit)
    } catch (Exception e) { // jython interpreter error
      // errors in the program, no matter what we catch a general exception
      // so we can report an error to the user
      String msg = "An error occurred in the Jython dialog: " + e.getMessage();
      LOGGER.log(Level.SEVERE, msg, e);
      writeErrorWithStackTrace(msg, e);
    }

    writeOutputFiles();

    theVectorBufferDB.clear();
    System.out.println("Execution time: " + (System.currentTimeMillis() - start) / 1000 + " seconds.");
  }

  @Override
  protected void writeOutputFiles() {
    // Buffers are flushed to disk first, and then the result header and instance counts are
    // written to the report.
    writeInfoInUABLog("Writing generated files.");
    this.fileBuffers.flushBuffers();
    writeGenerationResultsHeader();
    writeGenerationResultsInstanceNumber();
  }

  /**
   * Private, so the class is not built with new; getPluginManager obtains the instance from the
   * Spring context.
   */
  private TIAInstanceGenerator() {
  }

  /**
   * Builds the tag table as a list (XML header, one entry per constant, closing tags), joins it
   * through processBuffer and writes it as UTF-8. The output folder is concatenated directly with
   * the file name, so it must end with a separator.
   */
  private void processTags() {
    StringBuilder outputStringConstXml = new StringBuilder();
    List<String> theVectorBufferConstXml = new ArrayList<>();

    String theFileNameTagsXml = getPluginParameter("OutputParameters:OutputFileNameTagsXml");
    String theFullFileNameGlobalXml = pluginConfig.getOutputFolder() + theFileNameTagsXml;

    theVectorBufferConstXml.add("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
            + "<Document>\r\n"
            + "<SW.Tags.PlcTagTable ID=\"0\">\r\n"
            + "<AttributeList>\r\n"
            + "<Name>UNICOS CPC</Name>\r\n"
            + "</AttributeList>\r\n"
            + "<ObjectList>\r\n");

    // constant values
    theVectorBufferConstXml.addAll(generateConstants());

    theVectorBufferConstXml.add("</ObjectList>\r\n"
            + "</SW.Tags.PlcTagTable>\r\n"
            + "</Document>");

    this.processBuffer(theVectorBufferConstXml, outputStringConstXml, false);

    WriteOutputFile.WriteXmlFile(theFullFileNameGlobalXml, outputStringConstXml.toString(), "utf-8");
  }

  private List<String> generateConstants() {
    // Only resources whose nature is "Constant" (case-insensitive) produce an entry; resources of
    // any other nature are skipped.
    Collection<TiaSymbolResource> cpcConstants = theMemoryMapper.getResources();
    List<String> cpcConstantsTxt = new ArrayList<>();
    int constIdx = 1;
    for (TiaSymbolResource cpcConstant : cpcConstants) {
      if ("Constant".equalsIgnoreCase(cpcConstant.getNature())) {
        // Each constant takes three consecutive IDs: one for the constant, one for its comment and
        // one for the text item. The first constant uses 1, 2 and 3 and the second uses 4, 5 and
        // 6, so IDs never collide with each other or with the table's ID 0.
        String cpcConstantTxt = "<SW.Tags.PlcUserConstant ID=\""
                + constIdx++
                + "\" CompositionName=\"UserConstants\">\r\n"
                + "<AttributeList>\r\n"
                + "<DataTypeName>"
                + escapeXml(cpcConstant.getDataType())
                + "</DataTypeName>\r\n"
                + "<Name>"
                + escapeXml(cpcConstant.getName())
                + "</Name>\r\n"
                + "<Value>"
                + escapeXml(cpcConstant.getValue())
                + "</Value>\r\n"
                + "</AttributeList>\r\n"
                + "<ObjectList>\r\n"
                + "<MultilingualText ID=\""
                + constIdx++
                + "\" CompositionName=\"Comment\">\r\n"
                + "<ObjectList>\r\n"
                + "<MultilingualTextItem ID=\""
                + constIdx++
                + "\" CompositionName=\"Items\">\r\n"
                + "<AttributeList>\r\n"
                + "<Culture>en-US</Culture>\r\n"
                + "<Text>"
                + escapeXml(cpcConstant.getComment())
                + "</Text>\r\n"
                + "</AttributeList>\r\n"
                + "</MultilingualTextItem>\r\n"
                + "</ObjectList>\r\n"
                + "</MultilingualText>\r\n"
                + "</ObjectList>\r\n"
                + "</SW.Tags.PlcUserConstant>\r\n";
        cpcConstantsTxt.add(cpcConstantTxt);
      }
    }
    return cpcConstantsTxt;
  }

  /** Escapes the characters that XML reads as markup in a text of the tag table. */
  private static String escapeXml(String text) {
    // String.valueOf turns a null value into the text "null". The ampersand is replaced first so
    // that the entities added by the later replacements are not escaped again; "a<b&c" becomes
    // "a&lt;b&amp;c". Quotes are left alone because these values are placed only in element text.
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private void processDBs() throws GenerationInterruptedException, CouldNotOpenSpecsException {

    // Runs only when DB processing is enabled. The DB lines are collected, joined, formatted as
    // SCL and written, and then the user resources file is generated.
    if (pluginConfig.isProcessDBs()) {

      String theFileNameSimpleDBs = getPluginParameter("OutputParameters:OutputFileNameSimpleDBs");
      String theFullFileNameSimpleDBs = pluginConfig.getOutputFolder() + theFileNameSimpleDBs;

      Collection<TiaSymbolResource> resourcesVector = theMemoryMapper.getResources();

      // generate the simple DBs
      generateDBs(resourcesVector);

      StringBuilder outputStringDBs = new StringBuilder();
      this.processBuffer(theVectorBufferDB, outputStringDBs, true);
      WriteOutputFile.WriteFile(theFullFileNameSimpleDBs, sclFormatter.format(outputStringDBs), "utf-8");

      generateInstanceDBFile();
    }
  }

  /**
   * Appends one line "name : address;" for each resource of nature "DB" (case-insensitive); for
   * example, a resource DB_X at DB10 gives "DB_X : DB10;". It never clears the buffer, so calling
   * it twice in a run duplicates the lines.
   */
  public void generateDBs(Collection<TiaSymbolResource> resourcesVector) {
    writeDebugInUABLog("call to generateDBs()");

    for (TiaSymbolResource currentResource : resourcesVector) {
      if ("DB".equalsIgnoreCase(currentResource.getNature())) {
        theVectorBufferDB.add(
                currentResource.getName() + " : " + currentResource.getAddress() + ";");
      }
    }

    writeInUABLog("DBs buffer created");
  }

  /**
   * Uses the first TIA PLC declaration, and get(0) throws if none is declared. When the configured
   * UserResources file path is empty, no file is generated. Otherwise the spec is opened, and the
   * instances of its UserResources device type are passed to TIAInst_UserResources_Template.py in
   * the global rules folder.
   */
  private void generateInstanceDBFile() throws CouldNotOpenSpecsException, GenerationInterruptedException {
    // Get the UserResources spec file for the attributes of this type.
    String userResources = "UserResources";
    List<TiaPLC> tiaDeclarations = config.getTiaPLCDeclarations();
    String plcName = tiaDeclarations.get(0).getName();
    String theUserResourcesRelativePath = config.getApplicationParameter(
            plcName + ":SiemensSpecificParameters:UserResources:UserResourcesFile");
    if (theUserResourcesRelativePath.isEmpty()) {
      return;
    }

    String theUserResourcesPath = AbsolutePathBuilder.getApplicationPathParameter(
            plcName + ":SiemensSpecificParameters:UserResources:UserResourcesFile");
    ISpecFile theUserResources = SpecFactory.getSpec(theUserResourcesPath);

    IDeviceType userResourcesDeviceType = theUserResources.getDeviceType(userResources);
    List<IDeviceInstance> theUserResourcesVector = userResourcesDeviceType.getAllDeviceTypeInstances();

    // generate the UserResources file
    GenerationProcessor.getInstance()
            .processUnicosTemplate(
                    getPluginConfigPath(
                            new String[]{TEMPLATES_FOLDER,
                              "Templates:GlobalRulesFolder"})
                            + "TIAInst_"
                            + userResources
                            + "_Template.py",
                    userResources,
                    new Object[]{theUserResourcesVector});
  }

  private void processUnicosTypes() throws GenerationException {
    // A new assigner is built from the current project on every run, so groups reflect the project
    // as it is loaded now.
    groupAssigner = new GroupAssigner(getUnicosProject());

    // Runs the type templates for the types listed in the UNICOSTypesToProcess map, using the
    // configured prefix and the type rules folder, and passes this generator so the templates can
    // call its helpers.
    GenerationProcessor.getInstance()
            .processDeviceTypeInstanceTemplates(
                    getPluginParameterMap("UNICOSTypesToProcess"),
                    pluginConfig.getTemplatesPrefix(),
                    getPluginConfigPath(
                            new String[]{TEMPLATES_FOLDER,
                              "Templates:TypeRulesFolder"}),
                    getUnicosProject(),
                    this);
  }

  /**
   * Counts tables of 200 units each, rounding up per category. A recipe header of 100 needs
   * 100*4+2 = 402 units, which is ceil(2.01) = 3 tables. For each device type, fast-interlock
   * instances are counted apart from the others, and BIN and ANA sizes are rounded separately. For
   * example, 450 normal instances with binSize 1 and anaSize 4 add ceil(2.25) = 3 and ceil(9.0) =
   * 9 tables. A type with no instances adds nothing. tableSize is a double so the division is not
   * truncated before ceil.
   */
  public Integer getSumNbStatusTable() throws GenerationException {
    int numStatusTables = 0;
    double tableSize = 200;

    // recipe buffers
    if (pluginConfig.isProcessRecipeBuffers()) {
      int sizeTable = pluginConfig.getRecipeHeaderBufferSize() * 4 + 2;
      numStatusTables += (int) Math.ceil(sizeTable / tableSize);
    }

    // instances
    for (IDeviceType deviceType : getUnicosProject().getAllDeviceTypes()) {
      double instancesAmount = deviceType.getAllDeviceTypeInstances().size();
      String deviceTypeName = deviceType.getDeviceTypeName();

      boolean isFastInterlock
              = Boolean.parseBoolean(TIAFunctions.getTargetDeviceInformationParam("FastInterlock", deviceTypeName));
      double instancesAmountFI = 0;
      if (isFastInterlock) { // fastinterlock instances
        instancesAmountFI = TIAFunctions.getInstancesFI(deviceTypeName).size();
        instancesAmount -= instancesAmountFI;
      }

      int binSize = getDeviceCommSize(deviceTypeName, "BIN");
      int anaSize = getDeviceCommSize(deviceTypeName, "ANA");
      numStatusTables += (int) Math.ceil(instancesAmount * binSize / tableSize);
      numStatusTables += (int) Math.ceil(instancesAmount * anaSize / tableSize);
      numStatusTables += (int) Math.ceil(instancesAmountFI * binSize / tableSize);
      numStatusTables += (int) Math.ceil(instancesAmountFI * anaSize / tableSize);
    }
    return numStatusTables;
  }

  /**
   * BIN sums the communicated event attributes of FEDeviceOutputs, and ANA sums the communicated
   * non-event ones. Each attribute adds the memory size configured for its primitive type.
   * Integer.parseInt throws NumberFormatException if that parameter is not an integer. An unknown
   * type, or a missing device type definition, ends in a GenerationException.
   */
  public int getDeviceCommSize(String deviceTypeName, String type) throws GenerationException {
    int size = 0;

    String xpath;
    if (type.equalsIgnoreCase("BIN")) {
      xpath
              = "/attributeFamily[attributeFamilyName='FEDeviceOutputs']/"
              + "attribute[isCommunicated='true' and isEventAttribute='true']";
    } else if (type.equalsIgnoreCase("ANA")) {
      xpath
              = "/attributeFamily[attributeFamilyName='FEDeviceOutputs']/"
              + "attribute[isCommunicated='true' and isEventAttribute!='true']";
    } else {
      throw new GenerationException("getDeviceCommSize: unknown type " + type);
    }

    IUNICOSMetaModel dtd;
    try {
      dtd = deviceTypeDefinitions.getDeviceType(deviceTypeName);
    } catch (BaseDeviceTypeFactory.DeviceTypeDefinitionMissingException e) {
      throw new GenerationException(e.getMessage());
    }

    Iterator<NodePointer> iterator = dtd.getContext().iteratePointers(xpath);
    while (iterator.hasNext()) {
      AttributeType attribute = (AttributeType) iterator.next().getNode();
      size += Integer.parseInt(getTypeMemorySize(attribute.getPrimitiveType()));
    }
    return size;
  }

  public String getTypeMemorySize(String attributePrimitiveType) {
    // The key takes the name of the first declared PLC, for example
    // "<plc>:SiemensSpecificParameters:TypeMemorySize:BOOL", so the sizes of later PLCs are never
    // read here.
    List<TiaPLC> siemensDeclarations = config.getTiaPLCDeclarations();
    // at least one plc has to be defined
    // get the first one
    String thePLCName = siemensDeclarations.get(0).getName();
    // ###########################################
    // get the Memory Size of a defined primitive type defined in the parameter file
    // ###########################################
    return getApplicationParameter(thePLCName + ":SiemensSpecificParameters:TypeMemorySize:" + attributePrimitiveType);
  }

  private void processRecipeBuffers() throws GenerationException {
    // Runs the recipe buffer template only when recipe buffers are enabled, passing the project
    // and the application configuration.
    if (pluginConfig.isProcessRecipeBuffers()) {
      writeInfoInUABLog("Processing the Jython script of the Recipe Buffers");
      GenerationProcessor.getInstance()
              .processUnicosTemplate(
                      getPluginConfigPath(
                              new String[]{TEMPLATES_FOLDER,
                                "RecipeGenerationRules:RecipeBuffer"}),
                      "RecipeBuffer",
                      new Object[]{getUnicosProject(), config});
    }
  }

  private void processGlobalFiles() throws GenerationException {
    // Get the Map of global file types to process.
    Map<String, Object> globalTypeMap = pluginConfig.getGlobalTypeMap();
    String globalFilesScope = pluginConfig.getGlobalFilesGenerationScope();

    // True when the scope is empty or starts with "all " in any letter case. "All types" gives
    // true, while "all" alone gives false because the trailing space is required.
    boolean generateForAllTypes = StringUtils.isEmpty(globalFilesScope) || globalFilesScope.toLowerCase().startsWith(
            "all ");

    // ###########################################
    // run a Jython script for each global file type to process
    // ###########################################
    for (String fileToProcess : globalTypeMap.keySet()) {
      // An entry whose value reads "false" is skipped with a warning. Every other value runs the
      // template TIAInst_<key>_Template.py from the global rules folder.
      if ("false".equalsIgnoreCase(globalTypeMap.get(fileToProcess).toString())) {
        String msg = "The global template \"%s\" is not used for this generation (user decision).";
        writeWarningInUABLog(String.format(msg, fileToProcess));
        continue;
      }
      GenerationProcessor.getInstance().processUnicosTemplate(
              getPluginConfigPath(
                      new String[]{TEMPLATES_FOLDER,
                        "Templates:GlobalRulesFolder"})
                      + "TIAInst_" + fileToProcess + "_Template.py",
              fileToProcess,
              new Object[]{getUnicosProject(), config, generateForAllTypes});
    }
  }

  public IPLCMemoryMapper getPLCMemoryMapper() {
    return theMemoryMapper;
  }

  public void writeInstanceInfo(String theText) {
    // Writes the text to the instance info under the fixed key "file".
    fileBuffers.writeInstanceInfo("file", theText);
  }

  public String getPLCequivalencePrimitiveType(String attributePrimitiveType) {
    // Unlike getTypeMemorySize, this key has no PLC name prefix.
    return getApplicationParameter("SiemensSpecificParameters:PLCEquivalence:" + attributePrimitiveType);
  }

  public static Set<IDeviceInstance> getInstancesFI(String deviceType) {
    return TIAFunctions.getInstancesFI(deviceType);
  }

  public String getTargetDeviceInformationParam(String parameterName, String typeName) {
    return TIAFunctions.getTargetDeviceInformationParam(parameterName, typeName);
  }

  /**
   * Counts PID groups. Each group holds controllers that share one cycle and contains at most
   * maxNbComp of them, where maxNbComp = round(pidNb/10) + 1; 25 PIDs give floor(3.0) + 1 = 4. At
   * least one Controller instance is needed, because with none cycles.get(0) throws.
   */
  public int getGroupMaxNb() throws GenerationException {
    List<IDeviceInstance> pidInstances = getUnicosProject().getDeviceType("Controller").getAllDeviceTypeInstances();
    int pidNb = pidInstances.size();
    float maxNbGroup = 10;
    int maxNbComp = (int) Math.floor(pidNb / maxNbGroup + 0.5) + 1; // + 0.5 to round
    // correctly
    List<String> cycles = new ArrayList<>();
    for (IDeviceInstance instance : pidInstances) {
      String pidCycles = instance.getAttributeData("FEDeviceParameters:Controller Parameters:PID Cycle (s)");
      if (StringUtils.isEmpty(pidCycles)) {
        throw new GenerationException("PID group is not assigned.");
      }

      cycles.add(pidCycles);
    }

    // Sorting as strings places equal cycles next to each other, which the single pass below
    // relies on. The order is lexical, so "10" comes before "2".
    Collections.sort(cycles);
    String prevCycle = cycles.get(0);
    int groupMaxNb = 0;
    int amount = 1;

    // A new group starts when the cycle changes or when the count exceeds maxNbComp. With
    // maxNbComp 4 and cycles 1,1,1,1,1,2, the fifth "1" opens group 2 and the "2" opens group 3,
    // so the method returns 3.
    for (int i = 1; i < cycles.size(); i++) {
      // amount of pid

      amount++;
      String currentCycle = cycles.get(i);

      // if the group is full (more than maxNbComp) or it is different from the last
      if ((amount > maxNbComp) || (!currentCycle.equals(prevCycle))) {
        // reset amount
        amount = 1;
        // next group
        groupMaxNb++;
      }

      prevCycle = currentCycle;
    }
    return groupMaxNb + 1;
  }

  public int getGroup(String name) throws Exception {
    // Depends on the assigner built in processUnicosTypes.
    return groupAssigner.getGroup(name);
  }

  public int getAddress(String nameResource) {

    // Stays -1 when the mapper throws for this resource; the failure is only logged at INFO level.
    Integer result = -1;

    try {
      result = theMemoryMapper.getDBAddress(nameResource);
    } catch (Exception e) {
      if (LOGGER.isLoggable(Level.INFO)) {
        LOGGER.log(Level.INFO, "Could not get the address for the resource: " + nameResource, e);
      }
    }

    return result;
  }
}
// end TIAInstanceGenerator class

// end TIAInstanceGenerator.java
