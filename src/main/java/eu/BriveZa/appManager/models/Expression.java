package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The expression of a metric. Unknown properties are skipped when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Expression {
    private String expression;

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }
}
