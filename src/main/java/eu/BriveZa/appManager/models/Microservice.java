/*
 * Holds one microservice's name, a UUID exposed as the string property id, language, repository,
 * endpoints, requirements and dependency names. Every constructor ends in the three-argument one,
 * which sets the id and the nfrs list and sets stateless to true, so the field's false default
 * never survives construction. Jackson reads through the no-argument constructor, so a parsed
 * instance starts with a random id and a generated name that only the JSON id and name replace.
 * Lists and arrays are stored and returned by reference, never copied.
 */
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Unknown JSON keys are skipped, and programmingLanguage is reachable both as programmingLanguage
 * and as language, so on read the later of the two keys wins.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Microservice {

    private String ms_name;
    private String[] patterns;
    private String programmingLanguage = "";
    private String type;
    private String category;
    private String repo;
    private List<String> nfrs;
    private UUID ms_uid;
    private boolean stateless = false;
    private boolean publicIP = false;
    private URI[] endpoint;
    private URI container_ref;
    private int deployment_order;
    /**
     * Starts as an empty list so addDependency works at once; after setDependencies(null) it would
     * throw NullPointerException.
     */
    private ArrayList<String> dependencies = new ArrayList<String>();
    private InfrastructureRequirements infrastructure_requirements;

    public String getProgrammingLanguage() {
        return programmingLanguage;
    }

    public void setProgrammingLanguage(String programmingLanguage) {
        this.programmingLanguage = programmingLanguage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public URI[] getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(URI[] endpoint) {
        this.endpoint = endpoint;
    }

    public URI getContainer_ref() {
        return container_ref;
    }

    public void setContainer_ref(URI container_ref) {
        this.container_ref = container_ref;
    }

    public int getDeployment_order() {
        return deployment_order;
    }

    public void setDeployment_order(int deployment_order) {
        this.deployment_order = deployment_order;
    }

    public InfrastructureRequirements getInfrastructure_requirements() {
        return infrastructure_requirements;
    }

    public void setInfrastructure_requirements(InfrastructureRequirements infrastructure_requirements) {
        this.infrastructure_requirements = infrastructure_requirements;
    }

    public String getRepo() {
        return repo;
    }

    public void setRepo(String repo) {
        this.repo = repo;
    }

    /**
     * Throws NullPointerException if a constructor was given a null UUID.
     */
    public String getID() {
        return ms_uid.toString();
    }

    /**
     * Reads back the JSON property id that getID writes.
     */
    public void setID(String id) {
        // UUID.fromString throws IllegalArgumentException for a string not in UUID form.
        this.ms_uid = UUID.fromString(id);
    }

    public void setDependencies(ArrayList<String> dependencies) {
        this.dependencies = dependencies;
    }

    public void addDependency(String dependency) {
        this.dependencies.add(dependency);
    }

    public Microservice() {
        // The placeholder name is replaced at once, because the id needed for the real name exists
        // only after this call.
        this("Microservice ", UUID.randomUUID());

        setName("Microservice " + getID().substring(0, 8));
    }

    public Microservice(String name) {
        this(name, UUID.randomUUID());
    }

    /**
     * Unlike the no-argument form, this and the other default names use Microservice with no
     * suffix.
     */
    public Microservice(UUID id) {
        this("Microservice", id);
    }

    public Microservice(ArrayList<String> nfrs) {
        this("Microservice", nfrs);
    }

    public Microservice(String name, ArrayList<String> nfrs) {
        this(name, UUID.randomUUID(), nfrs);
    }

    public Microservice(String name, UUID id) {
        this(name, id, new ArrayList<>());
    }

    public Microservice(UUID id, ArrayList<String> nfrs) {
        this("Microservice", id, nfrs);
    }

    public Microservice(String name, UUID id, ArrayList<String> nfrs) {
        this.ms_name = name;
        this.ms_uid = id;

        stateless = true;
        // Not copied or null-checked; the name-and-UUID constructor supplies a fresh empty list.
        this.nfrs = nfrs;
    }

    /**
     * @return the ms_name
     */
    public String getName() {
        return ms_name;
    }

    public void setName(String name) {
        this.ms_name = name;
    }

    /**
     * @return the nfrs
     */
    public List<String> getNfrs() {
        return nfrs;
    }

    public void setNfrs(List<String> nfrs) {
        this.nfrs = nfrs;
    }

    /**
     * @return the patterns
     */
    public String[] getPatterns() {
        return patterns;
    }

    public void setPatterns(String[] patterns) {
        this.patterns = patterns;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return programmingLanguage;
    }

    public void setLanguage(String language) {
        this.programmingLanguage = language;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the stateless
     */
    public boolean isStateless() {
        return stateless;
    }

    public boolean isPublicIP() {
        return publicIP;
    }

    /**
     * @param publicIP the publicIP to set
     */
    public void setPublicIP(boolean publicIP) {
        this.publicIP = publicIP;
    }

    /**
     * @param stateless the stateless to set
     */
    public void setStateless(boolean stateless) {
        this.stateless = stateless;
    }

    /**
     * Returns the live list, so changes made by the caller alter this microservice.
     */
    public ArrayList<String> getDependencies() {
        return dependencies;
    }
}
