package eu.BriveZa.appManager.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jgit.api.Git;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GitHandlerTest {

    @TempDir
    Path tmp;

    static GitHandler handler(String uri) {
        GitHandler handler = new GitHandler(new GitHandler.Repository());
        handler.getRepository().setURI(uri);
        return handler;
    }

    @Test
    void tokenGoesIntoGitLabUriAndLeavesGitHubUriAlone() {
        GitHandler gitlab = handler("https://gitlab.example.com:8443/group/app.git?ref=main#top");
        gitlab.setToken("a b/c");
        assertEquals("https://gitlab-ci-token:a+b%2Fc@gitlab.example.com:8443/group/app.git?ref=main#top",
                gitlab.getRepository().getURI());

        GitHandler github = handler("https://github.com/org/app.git");
        github.setToken("tok");
        assertEquals("https://github.com/org/app.git", github.getRepository().getURI());
    }

    @Test
    void createdRepositoryTakesCommits() throws Exception {
        GitHandler handler = new GitHandler(new GitHandler.Repository());
        handler.createRepositoryIn(tmp.toFile());
        Files.writeString(tmp.resolve("a.txt"), "a");
        handler.addToRepo();
        handler.commitToRepo("first");
        try (Git git = Git.open(tmp.toFile())) {
            assertEquals("first", git.log().call().iterator().next().getFullMessage());
            assertTrue(git.status().call().isClean());
        }
        handler.close();
    }

    @Test
    void pullBringsInCommitPushedFromAnotherClone() throws Exception {
        File remote = tmp.resolve("remote.git").toFile();
        Git.init().setBare(true).setDirectory(remote).call().close();
        String uri = remote.toURI().toString();

        GitHandler one = handler(uri);
        one.setCredentials("user", "secret");
        one.setDirectory(tmp.resolve("one").toFile());
        one.openOrClone();
        Files.writeString(tmp.resolve("one/a.txt"), "a");
        one.addToRepo();
        one.commitToRepo("a");
        one.pushToRepo();

        GitHandler two = handler(uri);
        two.setDirectory(tmp.resolve("two").toFile());
        two.openOrClone();
        Files.writeString(tmp.resolve("one/b.txt"), "b");
        one.addToRepo();
        one.commitToRepo("b");
        one.pushToRepo();
        two.pullFromRepo();
        assertEquals("b", Files.readString(tmp.resolve("two/b.txt")));

        GitHandler three = handler(uri);
        three.cloneRepositoryTo(tmp.resolve("three").toFile());
        assertEquals(tmp.resolve("three/.git").toFile(), three.getDirectory());
        assertTrue(Files.exists(tmp.resolve("three/b.txt")));
        one.close();
        two.close();
    }
}
