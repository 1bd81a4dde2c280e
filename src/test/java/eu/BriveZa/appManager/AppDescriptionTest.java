package eu.BriveZa.appManager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.Mcsla;
import eu.BriveZa.appManager.models.Metric;
import eu.BriveZa.appManager.models.Microservice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class AppDescriptionTest {

    final ObjectMapper mapper = new ObjectMapper();

    @Test
    void skipsUnknownPropertiesAndReadsNestedMetricObjects() throws Exception {
        String json = "{\"extra\":1,\"microservices\":[{\"name\":\"db\",\"unknown\":true}],"
                + "\"mcsla\":{\"id\":\"sla\",\"more\":[],\"violationTriggerRule\":{\"breachesCount\":3,\"x\":0},"
                + "\"metrics\":[{\"id\":\"m\",\"y\":2,\"parameter\":{\"id\":\"p\",\"value\":\"5\"},"
                + "\"expression\":{\"expression\":\"p > 1\"},\"underlyingMetricRef\":{\"id\":\"base\"}}]}}";
        AppDescription description = mapper.readValue(json, AppDescription.class);
        assertEquals("db", description.getMicroservices().get(0).getName());
        assertEquals(3, description.getMcsla().getViolationTriggerRule().getBreachesCount());
        Metric metric = description.getMcsla().getMetrics().get(0);
        assertEquals("5", metric.getParameter().getValue());
        assertEquals("p > 1", metric.getExpression().getExpression());
        assertEquals("base", metric.getUnderlyingMetricRef().getId());
    }

    @Test
    void microserviceKeepsItsIdThroughJson() throws Exception {
        UUID id = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
        Microservice written = AppDescriptionFactory.createMicroservice("web", id, new ArrayList<>(List.of("latency")));
        Microservice read = mapper.readValue(mapper.writeValueAsString(written), Microservice.class);
        assertEquals(id.toString(), read.getID());
        assertEquals("web", read.getName());
        assertEquals(List.of("latency"), read.getNfrs());
    }

    @Test
    void factoryBuildsMcslaAndNamesRandomMicroservice() {
        Mcsla mcsla = AppDescriptionFactory.createMCSLA("sla", "gold", "public", "P1Y");
        assertEquals(List.of("sla", "gold", "public", "P1Y"),
                List.of(mcsla.getId(), mcsla.getDescription(), mcsla.getVisibility(), mcsla.getValidityPeriod()));

        Microservice microservice = AppDescriptionFactory.createMicroservice();
        assertEquals("Microservice " + microservice.getID().substring(0, 8), microservice.getName());
    }
}
