package eu.BriveZa.appManager.persistence;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.eclipse.jgit.api.AddCommand;
import org.eclipse.jgit.api.CloneCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.PushCommand;
import org.eclipse.jgit.api.errors.CanceledException;
import org.eclipse.jgit.api.errors.ConcurrentRefUpdateException;
import org.eclipse.jgit.api.errors.DetachedHeadException;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.InvalidConfigurationException;
import org.eclipse.jgit.api.errors.InvalidRemoteException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.jgit.api.errors.NoFilepatternException;
import org.eclipse.jgit.api.errors.NoHeadException;
import org.eclipse.jgit.api.errors.NoMessageException;
import org.eclipse.jgit.api.errors.RefNotFoundException;
import org.eclipse.jgit.api.errors.TransportException;
import org.eclipse.jgit.api.errors.WrongRepositoryStateException;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;

/**
 * Wraps one JGit Git instance for a directory. git stays null until openOrClone or
 * createRepositoryIn runs, and add, commit, push and pull all need it.
 */
public class GitHandler {

    private Repository repository;
    private Git git;
    private File directory;
    private CredentialsProvider cp;

    /**
     * Encapsulates a Git Repository
     */
    public static class Repository {

        /// Remote URI of the Repository
        private String uri;

        private String path;

        private String host;

        /// Git Username
        private String user;

        /// Git Password
        private String password;

        private String name;

        private String port;

        private String protocol;

        private boolean secureStorage = true;

        private boolean newRepo = true;

        private boolean localRepo = true;
    	
    	/// Access token used instead of a password
    	private String token;

        /**
         * Creates a new Git Repository
         * 
         * @param uri The URI of the Repository
         * @param path The Path of the Repository
         * @param host The Host
         * @param user The Git User
         * @param password The Git PW
         * @param port The Port
         * @param name The Name
         * @param protocol The Protocol
         * @param secureStorage Use SecureStorage for THIS Repository?
         */
        public Repository(String uri, String path, String host, String user, String password, String port, String name,
                String protocol, boolean secureStorage) {
            this.uri = uri;
            this.path = path;
            this.host = host;
            this.user = user;
            this.name = name;
            this.port = port;
            this.protocol = protocol;
            this.password = password;
            this.setSecureStorage(secureStorage);
        }

        /**
         * A repository built this way has no URI, user, password or token, and has secureStorage
         * switched off.
         */
        public Repository() {
            setSecureStorage(false);
        }

        public String getURI() {
            return this.uri;
        }

        public void setURI(String uri) {
            this.uri = uri;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public boolean isSecureStorage() {
            return secureStorage;
        }

        public void setSecureStorage(boolean secureStorage) {
            this.secureStorage = secureStorage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public boolean isNewRepo() {
            return newRepo;
        }

        public void setNewRepo(boolean newRepo) {
            this.newRepo = newRepo;
        }

        public boolean isLocalRepo() {
            return localRepo;
        }

        public void setLocalRepo(boolean localRepo) {
            this.localRepo = localRepo;
        }
        
        public String getToken() {
            return this.token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }

    /**
     * Credentials are built here only when the repository user and password are both non-empty.
     * With the no-argument Repository, cp stays null until setCredentials or setToken is called.
     */
    public GitHandler(Repository repository) {
        this.repository = repository;
        if ((repository.getUser() != null && !repository.getUser().isEmpty())
                && (repository.getPassword() != null && !repository.getPassword().isEmpty())) {
            cp = new UsernamePasswordCredentialsProvider(repository.getUser(), repository.getPassword());
        }
    }

    public void openOrClone() throws IOException, GitAPIException {
        FileRepositoryBuilder repositoryBuilder = new FileRepositoryBuilder();

        // Stop the search for a Git directory at the local directory
        repositoryBuilder.addCeilingDirectory(getDirectory());
        // Find the .git directory in the path or the parents path
        repositoryBuilder.findGitDir(getDirectory());

        // If there is no .git diretory
        if (repositoryBuilder.getGitDir() == null) {
            // Clone a new Repository in the local directory
            git = Git.cloneRepository().setURI(repository.getURI()).setCredentialsProvider(cp).setDirectory(getDirectory())
                    .call();
        } else {
            // Opens the repository that was found as it is. Nothing is fetched or pulled.
            git = new Git(repositoryBuilder.build());
        }
    }

    /**
     * Clones into dir, then points directory at the .git directory that JGit reports. The clone is
     * closed again, so git is not set here.
     */
    public void cloneRepositoryTo(File dir) throws InvalidRemoteException, TransportException, GitAPIException {
        Git git = Git.cloneRepository().setURI(repository.getURI()).setCredentialsProvider(cp).setDirectory(dir).call();
        setDirectory(git.getRepository().getDirectory());
        git.close();
    }

    /**
     * Unlike openOrClone, this sets directory to the repository's .git directory, not to dir.
     */
    public void createRepositoryIn(File dir) throws IllegalStateException, GitAPIException {
        git = Git.init().setDirectory(dir).call();
        directory = git.getRepository().getDirectory();
    }

    /**
     * This clone uses no credentials provider and does not set git.
     */
    public void cloneRepo() throws IOException, NoFilepatternException, GitAPIException {
        Git.cloneRepository().setURI(repository.getURI()).setDirectory(directory).call();
    }
    
    public void addToRepo() throws IOException, NoFilepatternException, GitAPIException {
        // A failed open or clone leaves git null; report it as a failed Git step
        if (git == null) {
            throw new NoHeadException("No repository opened in " + directory);
        }
        // Create and run Add Command
        AddCommand add = git.add();
        // "." stages new and changed files under the working tree. Without setUpdate(true), files
        // that were deleted stay in the index.
        add.addFilepattern(".").call();

    }

    public void commitToRepo(String message)
            throws IOException, NoHeadException, NoMessageException, ConcurrentRefUpdateException,
            JGitInternalException, WrongRepositoryStateException, GitAPIException {
    	// Commits whatever is staged. JGit rejects a null message.
    	git.commit().setMessage(message).call();
    }

    public void pushToRepo() throws IOException, JGitInternalException, InvalidRemoteException, GitAPIException {
        PushCommand pc = git.push();
        // Pushes every local branch without force, so a remote branch that has diverged keeps its
        // commits and the rejected update throws TransportException.
        pc.setCredentialsProvider(cp).setForce(false).setPushAll();

        try {
            Iterator<PushResult> it = pc.call().iterator();
            // Only the first PushResult is printed.
            if (it.hasNext()) {
                PushResult result = it.next();
                System.out.println(result.toString());
                for (RemoteRefUpdate update : result.getRemoteUpdates()) {
                    if (update.getStatus() != RemoteRefUpdate.Status.OK
                            && update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE) {
                        throw new TransportException(update.getRemoteName() + ": " + update.getStatus());
                    }
                }
            }
        } catch (InvalidRemoteException e) {
            e.printStackTrace();
        }
    }

    public void pullFromRepo() throws IOException, WrongRepositoryStateException, InvalidConfigurationException,
            DetachedHeadException, InvalidRemoteException, CanceledException, RefNotFoundException, NoHeadException,
            GitAPIException {
    	// Create and run Pull Command
    	git.pull().call();
    }

    /**
     * Set the new password for the repository
     * @param name the name to use for login
     * @param pw the password to use for login
     */
    public void setCredentials(String name, String pw) {
        repository.setUser(name);
        repository.setPassword(pw);
        prepareAuthentication();
    }

	 /**
     * Set the new token for the repository
     * @param token the token to use for login
     */
    public void setToken(String token) {
        repository.setToken(token);
        prepareAuthentication();
    }
    
    public Repository getRepository() {
        return repository;
    }
    
    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    public File getDirectory() {
        return directory;
    }

    public void setDirectory(File directory) {
        this.directory = directory;
    }
    
    /**
     * Picks the credentials provider from the repository URI. The token takes precedence only for
     * https URIs with a non-empty token.
     */
    private void prepareAuthentication() {
    	try {
            // A null or malformed URI throws MalformedURLException here and leaves cp unchanged,
            // so set the URI before calling setCredentials or setToken.
            URL url = new URL(repository.getURI());
            String protocol = url.getProtocol();
            String host = url.getHost();
            String token = repository.getToken();
            
            if (protocol.equalsIgnoreCase("https") && (token != null && !token.isEmpty())) {
            	// This is a substring match, so any host whose name contains "gitlab" takes this
            	// branch.
            	if (host.contains("gitlab")) {
		            // Puts the URL-encoded token into the URI under the user gitlab-ci-token. The
		            // authority, path and query of the original URL are kept.
		            String newUrl = protocol + "://gitlab-ci-token:" + URLEncoder.encode(token, "UTF-8") + "@" + url.getAuthority() + url.getFile();

		            // getFile leaves out the fragment, so it is added back here.
		            if (url.getRef() != null) {
		                newUrl += "#" + url.getRef();
		            }

		            repository.setURI(newUrl);
		            cp = new UsernamePasswordCredentialsProvider(repository.getUser(), token);
                } else if (host.contains("github")) {
                	// For GitHub the token is sent as the user name, with an empty password.
                	cp = new UsernamePasswordCredentialsProvider(token, "");
                } else {
                	cp = new UsernamePasswordCredentialsProvider(repository.getUser(), repository.getPassword());
                }
	        } else {
	            cp = new UsernamePasswordCredentialsProvider(repository.getUser(), repository.getPassword());
	        }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
        	// ignored - the credentials provider stays unchanged
        }
    }
    
    /**
     * Does nothing when no repository was opened.
     */
    public void close() {
        if (git != null) {
            git.close();
        }
    }
}
