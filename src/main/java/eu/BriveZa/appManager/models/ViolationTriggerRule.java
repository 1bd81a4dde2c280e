/*
 * Two int settings, a breach count and a violation interval, read by Jackson with unknown keys
 * skipped; absent keys stay 0 and no range is checked.
 */
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ViolationTriggerRule {
    private int breachesCount;
    private int violationInterval;

    public int getBreachesCount() {
        return breachesCount;
    }

    public int getViolationInterval() {
        return violationInterval;
    }

    public void setBreachesCount(int breachesCount) {
        this.breachesCount = breachesCount;
    }

    public void setViolationInterval(int violationInterval) {
        this.violationInterval = violationInterval;
    }
}
