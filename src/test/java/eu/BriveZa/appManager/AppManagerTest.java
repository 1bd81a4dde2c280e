package eu.BriveZa.appManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.BriveZa.appManager.models.AppDescription;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.util.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppManagerTest {

    static final String DECIDE = "{\"microservices\":[{\"name\":\"db\",\"id\":\"123e4567-e89b-12d3-a456-426614174000\"}],"
            + "\"mcsla\":{\"id\":\"sla-1\",\"metrics\":[{\"id\":\"m1\",\"parameter\":{\"id\":\"p\",\"value\":\"5\"}}]}}";

    @TempDir
    Path tmp;
    File remote;
    String uri;

    /** A bare remote holding one commit with DECIDE.json, pushed from the working copy seed/. */
    @BeforeEach
    void seedRemote() throws Exception {
        remote = tmp.resolve("remote.git").toFile();
        Git.init().setBare(true).setDirectory(remote).call().close();
        uri = remote.toURI().toString();
        try (Git seed = Git.cloneRepository().setURI(uri).setDirectory(tmp.resolve("seed").toFile()).call()) {
            Files.writeString(tmp.resolve("seed/DECIDE.json"), DECIDE);
            seed.add().addFilepattern(".").call();
            seed.commit().setMessage("seed").call();
            seed.push().call();
        }
    }

    /** Clones the remote into the folder name and returns its last commit's message. */
    String lastMessage(String name) throws Exception {
        try (Git check = Git.cloneRepository().setURI(uri).setDirectory(tmp.resolve(name).toFile()).call()) {
            return check.log().setMaxCount(1).call().iterator().next().getFullMessage();
        }
    }

    @Test
    void clonesReadsWritesSyncsAndCloses() throws Exception {
        AppManager manager = AppManager.open(uri, "user", "secret", tmp.resolve("work").toFile());
        AppDescription description = manager.getAppDescription();
        assertEquals("db", description.getMicroservices().get(0).getName());
        assertEquals("5", description.getMcsla().getMetrics().get(0).getParameter().getValue());

        UUID id = UUID.randomUUID();
        description.getMicroservices().add(AppDescriptionFactory.createMicroservice("web", id, new ArrayList<>(List.of("latency"))));
        assertTrue(manager.writeAndSync(description, "Add web"));

        assertEquals("Add web", lastMessage("check"));
        String json = Files.readString(tmp.resolve("check/DECIDE.json"));
        assertTrue(json.contains(id.toString()) && json.contains("\"web\""), json);
        assertTrue(json.contains("\n"), "pretty-printed");

        manager.close();
        assertEquals("Closed by AppManager.", lastMessage("check2"));
    }

    @Test
    void openFileReadsExistingWorkingCopy() throws Exception {
        AppManager manager = AppManager.open(tmp.resolve("seed").toFile());
        assertEquals("sla-1", manager.getAppDescription().getMcsla().getId());
        // with no repository there and no URI to clone from, the failed clone is only logged
        AppManager.open(tmp.resolve("empty").toFile());
    }

    @Test
    void writeAndSyncReturnsFalseWhenRemoteIsGone() throws Exception {
        AppManager manager = AppManager.open(tmp.resolve("seed").toFile());
        AppDescription description = manager.getAppDescription();
        FileUtils.delete(remote, FileUtils.RECURSIVE);
        assertFalse(manager.writeAndSync(description, "lost"));
    }

    @Test
    void failedCloneMakesWriteAndSyncFalseAndCloseThrow() throws Exception {
        File work = Files.createDirectory(tmp.resolve("work")).toFile();
        AppManager manager = AppManager.open(tmp.resolve("missing.git").toUri().toString(), "user", "secret", work);
        assertFalse(manager.writeAndSync(new AppDescription(), "lost"));
        assertThrows(IOException.class, manager::close);
    }

    @Test
    void writeAndSyncKeepsAnotherUsersPushAndReturnsFalse() throws Exception {
        AppManager first = AppManager.open(uri, "user", "secret", tmp.resolve("first").toFile());
        AppManager second = AppManager.open(uri, "user", "secret", tmp.resolve("second").toFile());
        assertTrue(first.writeAndSync(first.getAppDescription(), "first"));
        assertFalse(second.writeAndSync(second.getAppDescription(), "second"));
        assertEquals("first", lastMessage("check"));
    }
}
