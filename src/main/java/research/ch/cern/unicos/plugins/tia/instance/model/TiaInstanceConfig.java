package research.ch.cern.unicos.plugins.tia.instance.model;

import java.util.Map;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.PluginConfig;

/**
 * Spring bean; until loadPluginParameters runs, the flags read false, the sizes 0, and the maps
 * and strings null.
 */
@Service
public class TiaInstanceConfig extends PluginConfig {
    
    /**
     * Map of types to process.
     */
    private Map<String, Object> typesToProcess;
    
    /**
     * Map with the special (global) types to generate.
     */
    private Map<String, Object> globalTypeMap;

    /**
     * Flag indicating if the user has selected to generate the DBs.
     */
    private boolean processDBs;
    
    /**
     * Flag indicating if communication must be generated
     */
    private boolean processCommunicationFile;
    
    /**
     * Flag indicating if recipe buffers must be generated
     */
    private boolean processRecipeBuffers;

    /**
     * Recipe buffer size.
     */
    private int recipeBufferSize;

    /**
     * Recipe header buffer size.
     */
    private int recipeHeaderBufferSize;
    
    /**
     * Scope of the global files generation.
     */
    private String globalFilesGenerationScope;
    
    /**
     * The templates prefix to use
     */
    private String templatesPrefix;
    
    /**
     * Instance plugin default Constructor.
     */
    public TiaInstanceConfig() {
        // These are key paths in the "Section:Key" form used by the parameter lookups below, not
        // file system paths.
        this.globalTemplatesFolderPath = "Templates:GlobalRulesFolder";
        this.typeTemplatesFolderPath = "Templates:TypeRulesFolder";
    }
    
    /**
     * It loads all the parameters the plugin needs from the plugin properties and xmlConfig
     */
    @Override
    public void loadPluginParameters(final AGenerationPlugin plugin) throws GenerationException {
        //Load the needed parameters from SuperClass
        super.loadPluginParameters(plugin);
    
        // Boolean.parseBoolean yields true only for "true" in any letter case; a null, missing or
        // misspelled value quietly turns the feature off.
        this.processDBs = Boolean.parseBoolean(plugin.getPluginParameter("ProcessDBs:DBs"));  
        this.typesToProcess = plugin.getPluginParameterMap("UNICOSTypesToProcess");
        this.globalTypeMap = plugin.getPluginParameterMap("GlobalFilesToProcess");
        this.processCommunicationFile = Boolean.parseBoolean(plugin.getPluginParameter("GlobalFilesToProcess:Communication"));
        this.processRecipeBuffers = Boolean.parseBoolean(plugin.getXMLConfig().getPLCParameter("RecipeParameters:GenerateBuffers")); 
        // Integer.parseInt throws an unchecked NumberFormatException on a null, empty or
        // non-numeric value, so a bad size aborts loading instead of raising GenerationException.
        // Both sizes are read even when recipe buffers are off.
        this.recipeBufferSize = Integer.parseInt(plugin.getXMLConfig().getPLCParameter("RecipeParameters:BufferSize"));
        this.recipeHeaderBufferSize = Integer.parseInt(plugin.getXMLConfig().getPLCParameter("RecipeParameters:HeaderBufferSize"));
        this.globalFilesGenerationScope = plugin.getPluginParameter("GeneralData:GlobalFilesGenerationScope");
        this.templatesPrefix = plugin.getPluginParameter("GeneralData:TemplatesPrefix");
    }
    
    /**
     * Returns the templates prefix
     * 
     * @return the templates prefix
     */
    public String getTemplatesPrefix() {
        return this.templatesPrefix;
    }
    
    /**
     * It returns the scope of generation of the global files.
     * 
     * @return The generation scope.
     */
    public String getGlobalFilesGenerationScope() {
        return globalFilesGenerationScope;
    }

    /**
     * Method that returns the path where the plugin will generate the output files. 
     * 
     * @return Returns the output folder path.
     */
    public String getOutputFolder() {
        // Set by the superclass, so it holds a value only after super.loadPluginParameters has
        // run.
        return super.outputFolder;
    }
    
    /**
     * Method that returns if the DBs need to be processed. 
     * 
     * @return Returns true if Dbs need to be generated.
     */
    public boolean isProcessDBs() {
        return this.processDBs;
    }
    
    /**
     * Method that returns if the communication file needs to be generated. 
     * 
     * @return Returns true if communication file needs to be generated.
     */
    public boolean isProcessCommunicationFile() {
        return processCommunicationFile;
    }

    /**
     * Method that returns if the recipe-buffer feature should be processed.
     * 
     * @return Returns the boolean value indicating if recipe buffers must be generated.  
     */
    public boolean isProcessRecipeBuffers() {
        return processRecipeBuffers;
    }

    /**
     * Gets the configured recipe buffer size. 
     * 
     * @return The configured buffer size.
     */
    public int getRecipeBufferSize() {
        return recipeBufferSize;
    }

    /**
     * Gets the configured recipe header buffer size. 
     * 
     * @return The configured header buffer size.
     */
    public int getRecipeHeaderBufferSize() {
        return recipeHeaderBufferSize;
    }

    
    /**
     * Obtains the map with the types that will be processed.
     * 
     * @return The map with the UNICOS types to process.
     */
    public Map<String, Object> getTypesToProcess() {
        // Returns the loaded map itself with no copy made here, so changes by callers are seen by
        // every other user of this config.
        return this.typesToProcess;
    }
    
    /**
     * Gets the map with the configured special types.
     * 
     * @return A map with the configured special types.
     */
    public Map<String, Object> getGlobalTypeMap() {
        // Like getTypesToProcess, returns the stored map itself.
        return this.globalTypeMap;
    }
}
