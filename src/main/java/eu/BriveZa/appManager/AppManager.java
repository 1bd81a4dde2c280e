/*
 * Keeps one GitHandler per instance, which opens the Git working copy at the local path or clones
 * it from the remote when no .git directory is found there. The description lives in DECIDE.json
 * at that directory's root and is read and written with Jackson. writeAndSync and close each stage
 * the whole tree, commit and push all branches, and close also releases the repository.
 */
package eu.BriveZa.appManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import eu.BriveZa.appManager.models.AppDescription;
import eu.BriveZa.appManager.persistence.GitHandler;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.jgit.api.errors.GitAPIException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class manages the AppDescription file
 * for getting information or writing it back
 * to the repository.
 */
public class AppManager implements Closeable {

    private Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Starts with an empty Repository, so the constructors set the URI and credentials before
     * openOrClone runs.
     */
    private GitHandler gitHandler = new GitHandler(new GitHandler.Repository());

    public static AppManager open(String gitRef, String username, String password, File localPath) {
        return new AppManager(gitRef, username, password, localPath);
    }

    public static AppManager open(String gitRef, String token, File localPath) {
        return new AppManager(gitRef, token, localPath);
    }

    public static AppManager open(File localPath) {
        return new AppManager(localPath);
    }

    private AppManager(String gitRef, String token, File localPath) {
        // Must precede setToken, which parses this URI and, for an https host containing gitlab
        // with a non-empty token, rewrites it with the token embedded before the clone uses it.
        gitHandler.getRepository().setURI(gitRef);
        gitHandler.setDirectory(localPath);
        gitHandler.setToken(token);

        // A failure here is only logged and the manager is still returned; writeAndSync then
        // returns false and close throws IOException, as their Git steps need an opened repository.
        try {
            gitHandler.openOrClone();
        } catch (IOException | GitAPIException e) {
            log.error("open or clone repo", e);
        }
    }

    private AppManager(String gitRef, String username, String password, File localPath) {
        gitHandler.getRepository().setURI(gitRef);
        gitHandler.setDirectory(localPath);
        gitHandler.setCredentials(username, password);

        try {
            gitHandler.openOrClone();
        } catch (IOException | GitAPIException e) {
            log.error("open or clone repo", e);
        }
    }

    private AppManager(File localPath) {
        // No URI or credentials are set, so the push in writeAndSync and close runs with a null
        // credentials provider.
        gitHandler.setDirectory(localPath);
        try {
            gitHandler.openOrClone();
        } catch (IOException | GitAPIException e) {
            log.error("open or clone repo", e);
        }
    }

    public AppDescription getAppDescription() throws IOException {
        String filepath = gitHandler.getDirectory().getPath() + "/DECIDE.json";
        return new ObjectMapper().readValue(new FileReader(filepath), AppDescription.class);
    }

    public boolean writeAndSync(AppDescription appDescriptor, String comment) throws IOException {
        // The file is overwritten before any Git step, so a failed commit or push leaves the new
        // content on disk uncommitted.
        String filepath = gitHandler.getDirectory().getPath() + "/DECIDE.json";
        try (FileWriter writer = new FileWriter(filepath)) {
            new ObjectMapper().writerWithDefaultPrettyPrinter().writeValue(writer, appDescriptor);
        }

        try {
            // Stages everything under the working copy, so other local changes land in the same
            // commit as DECIDE.json.
            gitHandler.addToRepo();
            gitHandler.commitToRepo(comment);
            gitHandler.pushToRepo();

            return true;
        } catch (GitAPIException gitError) {
            // A ref rejected on push reaches here as the TransportException thrown by pushToRepo.
            log.error("synchronize app description", gitError);
            return false;
        }
    }

    /**
     * Closes this AppManager by adding, committing and pushing everything to the repo.
     *
     * @throws IOException if a Git operation fails
     */
    @Override
    public void close() throws IOException {
        try {
            gitHandler.addToRepo();
            gitHandler.commitToRepo("Closed by AppManager.");
            gitHandler.pushToRepo();
        } catch (GitAPIException e) {
            throw new IOException(e);
        } finally {
            gitHandler.close();
        }
    }
}
