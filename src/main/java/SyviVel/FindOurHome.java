package SyviVel;

import java.io.File;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FindOurHome
{

    static final boolean debug = false;
    private static boolean homeLocSet = false;
    private static boolean homeLocInJar = false;
    /**
     * Static state shared by all callers. fromJar and getBuildDate read what the last getHomeLoc
     * call left here.
     */
    private static String URLStr = "";

    //prefixes of the URLS
    private static final String JAVA_HDR1 = "file:/";
    private static final String JAVA_HDR2 = "jar:";
    private static final String JAVA_SEP = "!";
    private static final String JVIEW_HDR1 = "systemresource:/FILE";
    private static final String JVIEW_HDR2 = "systemresource:/ZIP";
    private static final String JVIEW_SEP1 = "/+/";
    private static final String JAR_EXT = ".jar";
    private static final String MetaFILE = "META-INF/MANIFEST.MF";


    /**
    * name an alternate value for null dates
    */
    static final long NO_DATE = 0L;


	/**
     * Gets the start directory.
    * determines the root directory of the application can execute as an applet, JVIEWer applet, or command line.
     * @return     the start directory.
     */
    public static final String getHomeLoc(Object owner,
        String ResourceName ) {
        // Unless ResourceName starts with "/", it resolves relative to the package of owner's
        // class.
        URL urlTmp = owner.getClass().getResource(ResourceName);
        if (urlTmp == null) {
            System.err.println("getHomeLoc(): getResource returned null for " + ResourceName + " with " + owner);
            // Returns early, so URLStr and both flags keep their values from the previous call.
            return "";
        }

        URLStr = urlTmp.toString();

        int endIndex; 
        int startIndex; 
        int sepIndex;
        String homeLoc = "";

        homeLocInJar = false; // resides in jar or class
        homeLocSet = true;

       
        /*
         * Generated resource for JVIEWer
         * strip out systemsresource prefix and terminating "/+/akl"
         */
        if (URLStr.startsWith(JVIEW_HDR1)) {  //for VIEWer
            endIndex=URLStr.indexOf(JVIEW_SEP1);
            homeLoc = URLStr.substring( JVIEW_HDR1.length(), endIndex) ;

        /*
         * Generated resource for JVIEWer as a ZIP file
         * strip out systemsresource prefix and the file name
         */
        } else if (URLStr.startsWith(JVIEW_HDR2)) {  //for VIEWer
            endIndex = URLStr.lastIndexOf( File.separator ); // strip off the file
            if (endIndex > JVIEW_HDR2.length() ){
                // The result keeps the trailing separator.
                homeLoc = URLStr.substring( JVIEW_HDR2.length(), endIndex + 1); // INCLUDE SEPARATOR
                homeLocInJar = true;    // in jar
            } else {
                System.err.println("getHomeLoc(): Unknown format: " + URLStr );
            }


        /*
         * Generated resource for JAVAc
         * jar has two formats
         * 1) file:/d:/....../a.jar!/blah.gif
         * 2) jar:file:/d:........./a.jar!/META-INF.MANIFEST.MF
         */
        } else if ( (startIndex = URLStr.indexOf(JAVA_HDR1)) >= 0  ) { // could find the start of what might be a class
            // For "jar:file:/d:/app/a.jar!/x.gif", startIndex is 4 and endIndex is the "!". The
            // last "/" before it gives "d:/app/", the folder holding the jar.
            if( URLStr.startsWith( JAVA_HDR2 ) ) { // cuts off a format 2
                endIndex = URLStr.indexOf( JAVA_SEP);   // hunt for beginning ! for a jar
                homeLocInJar = true;    // in jar
            } else {
                // Without a jar prefix, the backward search covers the whole URL, giving the
                // folder of the resource itself.
                endIndex = URLStr.length();  // dont want to loose last character
            }

            sepIndex = URLStr.lastIndexOf( "/", endIndex );  // ie. hunt backwards from sep
            // Needs a "/" beyond the header, otherwise the location stays "".
            if (sepIndex > JAVA_HDR1.length() ){
                // "file:/d:/app/" gives "d:/app/"; a path with no drive letter keeps its leading "/".
                int pathStart = startIndex + JAVA_HDR1.length();
                if (!URLStr.startsWith(":", pathStart + 1)) pathStart--;
                homeLoc = URLStr.substring( pathStart, sepIndex + 1);
                // The trailing separator is kept.
                homeLoc = homeLoc.replace('/', File.separatorChar); // for .class files
            } else {
                System.err.println("getHomeLoc(): Unknown format: " + URLStr );
            }
        } else {
            System.err.println("getHomeLoc(): Unknown format: "  + URLStr );
        }
        
        return homeLoc;
    }

    public static boolean fromJar() {
        // homeLocSet becomes true only once getHomeLoc has gotten past a null resource.
        if (homeLocSet) {
            return homeLocInJar;
        }
        else {
            throw new RuntimeException("Must call getHomeLoc() first");
        }
    }

    /**
    * @return the buildDate of the current version if it resides
    * in a jar file or FindOurHome.NO_DATE otherwise
    */
    public static long getBuildDate(Object c ) {
        if (fromJar() && (URLStr.indexOf(".jar") >= 0)) {
            // then we were loaded from a jar
            int jarEdge = URLStr.indexOf(".jar");
            // 6 + 4 skips "jar:file:/". For "jar:file:/d:/app/a.jar!/..." the jar name becomes
            // "d:/app/a.jar"; without a drive letter the leading "/" stays: "/app/a.jar".
            int jarStart = JAVA_HDR1.length() + JAVA_HDR2.length();
            if (!URLStr.startsWith(":", jarStart + 1)) jarStart--;
            if (URLStr.startsWith (JVIEW_HDR2)) {
                // For the JVIEW zip form, only its own prefix is skipped.
                jarStart = JVIEW_HDR2.length();
            }

            if (jarEdge < jarStart) {
            	return NO_DATE;
            }

            String jarName = URLStr.substring(jarStart, jarEdge + JAR_EXT.length());

            try {
                ZipFile zFile = new ZipFile (jarName);
                ZipEntry zEntry = zFile.getEntry(MetaFILE);
                if (zEntry == null) {
                    System.err.println("getBuildDate(): Manifest file not found in jar.");
                    zFile.close();
                    return NO_DATE;
                }
                // The manifest's timestamp stands in for the build date. ZipEntry gives -1 when no
                // time is stored.
                long lastMod = zEntry.getTime();
                zFile.close();
                return lastMod;
            }
            catch (Exception e) {
                e.printStackTrace();
                return NO_DATE;
            }
        }
        else {
            System.err.println( "getBuildDate(): Class was not loaded from a jar");
            return NO_DATE;
        }
    }
} // end of class
