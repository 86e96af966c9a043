// Jetifier for the Maven build: rewrites android.support.* references in old support-library AARs/JARs to AndroidX
// (classes, layout/manifest XML, proguard), in place. Run as a single-file source program (java -cp <jetifier-processor
// classpath> Jetify.java FILE...) from maven-antrun-plugin; same engine and default mapping as AGP's enableJetifier.
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

@SuppressWarnings("deprecation")
public class Jetify {
    public static void main(String[] args) throws Exception {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // createProcessor3(config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures, dataBindingVersion)
        Processor p = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        for (String a : args) {
            File in = new File(a);
            String name = in.getName();
            // Puts "-jetified" before the last lowercase extension, so "lib.aar" becomes
            // "lib-jetified.aar" in the same directory as the input.
            File tmp = new File(in.getParentFile(), name.replaceFirst("(\\.[a-z]+)$", "-jetified$1"));
            p.transform2(Set.of(new FileMapping(in, tmp)), true, false);
            // The processed copy replaces the input, so each file is rewritten in place and the
            // next argument starts from a clean name.
            Files.move(tmp.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + in);
        }
    }
}
