package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's MCSLA with its metrics and violation trigger rule. Unknown properties are
 * skipped when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Mcsla {
    private String id;
    private String description;
    private String visibility;
    private String validityPeriod;
    private List<Metric> metrics = new ArrayList<Metric>();
    private ViolationTriggerRule violationTriggerRule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public List<Metric> getMetrics() {
        return metrics;
    }

    public void setMetrics(List<Metric> metrics) {
        this.metrics = metrics;
    }

    public ViolationTriggerRule getViolationTriggerRule() {
        return violationTriggerRule;
    }

    public void setViolationTriggerRule(ViolationTriggerRule violationTriggerRule) {
        this.violationTriggerRule = violationTriggerRule;
    }
}
