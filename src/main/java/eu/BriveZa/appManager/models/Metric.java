/*
 * Holds one metric definition: a string id, descriptor and scale, plus nested Parameter,
 * Expression and UnderlyingMetricRef objects that Jackson fills by property name.
 */
package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Extra keys in the JSON are ignored on read instead of failing, and absent keys leave their
 * fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Metric {
    private String id;
    private String descriptor;
    private String scale;
    /**
     * The setters keep the given objects by reference, so later changes to them show in this
     * metric.
     */
    private Parameter parameter;
    private Expression expression;
    private UnderlyingMetricRef underlyingMetricRef;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    public Expression getExpression() {
        return expression;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    public UnderlyingMetricRef getUnderlyingMetricRef() {
        return underlyingMetricRef;
    }

    public void setUnderlyingMetricRef(UnderlyingMetricRef underlyingMetricRef) {
        this.underlyingMetricRef = underlyingMetricRef;
    }

}
