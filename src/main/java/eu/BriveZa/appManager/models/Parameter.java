package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The parameter of a metric. Unknown properties are skipped when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Parameter {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
