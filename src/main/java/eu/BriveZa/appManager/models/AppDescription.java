package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The application described by DECIDE.json: its microservices and its MCSLA. Unknown properties
 * are skipped when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppDescription {
    private List<Microservice> microservices = new ArrayList<Microservice>();
    private Mcsla mcsla;

    public List<Microservice> getMicroservices() {
        return microservices;
    }

    public void setMicroservices(List<Microservice> microservices) {
        this.microservices = microservices;
    }

    public Mcsla getMcsla() {
        return mcsla;
    }

    public void setMcsla(Mcsla mcsla) {
        this.mcsla = mcsla;
    }
}
