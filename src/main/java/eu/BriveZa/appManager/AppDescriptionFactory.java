/*
 * Static helpers building model objects: an Mcsla filled through its four setters, and a
 * Microservice made by one of its constructors.
 */
package eu.BriveZa.appManager;

import eu.BriveZa.appManager.models.Mcsla;
import eu.BriveZa.appManager.models.Microservice;

import java.util.ArrayList;
import java.util.UUID;

public class AppDescriptionFactory {

    public static Mcsla createMCSLA(String id, String description, String visibility, String validityPeriod) {
        Mcsla mcsla = new Mcsla();
        mcsla.setId(id);
        mcsla.setDescription(description);
        mcsla.setVisibility(visibility);
        mcsla.setValidityPeriod(validityPeriod);

        return mcsla;
    }

    public static Microservice createMicroservice(String name, UUID id, ArrayList<String> nfrs) {
        return new Microservice(name, id, nfrs);
    }

    /**
     * The new microservice gets a random UUID and a name from its first eight characters, such as
     * Microservice 3f2a9c1e.
     */
    public static Microservice createMicroservice() {
        return new Microservice();
    }
}
