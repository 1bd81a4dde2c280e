package eu.BriveZa.appManager;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.models.Microservice;

import java.io.File;
import java.io.IOException;

/**
 * The library's example, run as a caller would: opens or clones the repository, lists its
 * description, adds a microservice and syncs it back.
 */
public class AppManagerExample {

    public static void main(String[] args) throws IOException {
        AppManager manager;
        if (args.length == 1) {
            manager = AppManager.open(new File(args[0]));
        } else if (args.length == 3) {
            manager = AppManager.open(args[1], args[2], new File(args[0]));
        } else if (args.length == 4) {
            manager = AppManager.open(args[1], args[2], args[3], new File(args[0]));
        } else {
            System.out.println("usage: DIR [URI [TOKEN | USER PASSWORD]]");
            return;
        }

        AppDescription description = manager.getAppDescription();
        for (Microservice microservice : description.getMicroservices()) {
            System.out.println("microservice " + microservice.getName() + " " + microservice.getID());
        }
        if (description.getMcsla() == null) {
            description.setMcsla(AppDescriptionFactory.createMCSLA("mcsla-1", "Example MCSLA", "public", "P1Y"));
        }
        System.out.println("MCSLA " + description.getMcsla().getId());

        Microservice added = AppDescriptionFactory.createMicroservice();
        description.getMicroservices().add(added);
        System.out.println("synced: " + manager.writeAndSync(description, "Add " + added.getName()));
        manager.close();
    }
}
