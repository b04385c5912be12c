/*
 * Checks FindOurHome against a Sorter class that is copied into a temporary jar and loaded by a
 * separate class loader, so the home folder and build date have to come from that jar and not from
 * the test classpath. Each test builds its jar first, then calls getHomeLoc, and only then reads
 * fromJar or getBuildDate.
 */
package SyviVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Where the editor finds its ini file, and the build date About shows. */
public class FindOurHomeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** An instance of Sorter loaded from a jar that holds it and a manifest of the given time. */
    Object loadedFromJar(File jar, long time) throws Exception {
        try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar))) {
            ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
            // The time of the manifest entry is the value that getBuildDate is expected to return.
            manifest.setTime(time);
            jos.putNextEntry(manifest);
            jos.write("Manifest-Version: 1.0\r\n\r\n".getBytes());
            jos.putNextEntry(new ZipEntry("SyviVel/Sorter.class"));
            jos.write(Sorter.class.getResourceAsStream("Sorter.class").readAllBytes());
        }
        // A null parent stops delegation to the application class loader, so SyviVel.Sorter is
        // defined from this jar rather than found on the test classpath.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null);
        return loader.loadClass("SyviVel.Sorter").getDeclaredConstructor().newInstance();
    }

    @Test
    public void homeIsTheAbsoluteFolderOfTheJarOrClass() throws Exception {
        Object owner = loadedFromJar(new File(tmp.getRoot(), "SlideShow.jar"), 1600000000000L);
        // The expected home is the absolute folder of the jar, ending in a file separator.
        assertEquals(tmp.getRoot().getPath() + File.separator, FindOurHome.getHomeLoc(owner, "Sorter.class"));
        assertTrue(FindOurHome.fromJar());
        // The test class itself is loaded from the build's class folder, so its home must be a
        // folder that holds its own class file.
        String classHome = FindOurHome.getHomeLoc(this, "FindOurHomeTest.class");
        assertTrue(classHome, new File(classHome, "FindOurHomeTest.class").isFile());
    }

    @Test
    public void buildDateIsTheTimeOfTheJarsManifest() throws Exception {
        Object owner = loadedFromJar(new File(tmp.getRoot(), "SlideShow.jar"), 1600000000000L);
        FindOurHome.getHomeLoc(owner, "Sorter.class");
        assertEquals(1600000000000L, FindOurHome.getBuildDate(owner));
    }
}
