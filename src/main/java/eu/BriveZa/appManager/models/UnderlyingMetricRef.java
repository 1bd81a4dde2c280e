package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Refers to the metric that a metric is built on, by its id. Unknown properties are skipped when
 * reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnderlyingMetricRef {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
