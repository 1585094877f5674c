// Part of the stand-in host: the OSGi runtime (Equinox on the class path through Atomos) and the
// install of a plug-in from a folder, laid out as the host's install area lays it out.
package host;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Manifest;

import org.apache.felix.atomos.Atomos;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class PluginRuntime {

    private static Framework framework;
    private static Path installArea;

    /**
     * Installs and starts the plug-in whose META-INF/MANIFEST.MF lies in partFolder, with the
     * account tool util/ValidateUser.exe beside it; starts the runtime on first use.
     */
    public static synchronized void install(String partFolder) throws Exception {
        if (framework == null) {
            installArea = Files.createTempDirectory("install-area");
            Map<String, String> config = new HashMap<>();
            config.put(Constants.FRAMEWORK_STORAGE, installArea.resolve("osgi").toString());
            config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
            framework = Atomos.newAtomos().newFramework(config);
            framework.start();
        }
        Path manifest = Paths.get(partFolder, "META-INF", "MANIFEST.MF");
        String pluginId;
        try (InputStream in = Files.newInputStream(manifest)) {
            pluginId = new Manifest(in).getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
        }
        Path plugin = installArea.resolve(pluginId);
        if (Files.exists(plugin)) {
            return;
        }
        Files.createDirectories(plugin.resolve("META-INF"));
        Files.copy(manifest, plugin.resolve("META-INF").resolve("MANIFEST.MF"));
        Files.createDirectories(plugin.resolve("util"));
        for (String name : new String[] { "ValidateUser.exe", "accounts.txt" }) {
            try (InputStream in = PluginRuntime.class.getResourceAsStream("/util/" + name)) {
                Files.copy(in, plugin.resolve("util").resolve(name));
            }
        }
        plugin.resolve("util").resolve("ValidateUser.exe").toFile().setExecutable(true);
        framework.getBundleContext().installBundle("reference:file:" + plugin + "/").start();
    }

    /**
     * Stops the runtime, whose threads would otherwise keep the process alive.
     */
    public static synchronized void stop() throws Exception {
        if (framework != null) {
            framework.stop();
            framework.waitForStop(0);
            framework = null;
        }
    }
}
