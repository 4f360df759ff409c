/*
 * Build step, run by exec-maven-plugin in generate-sources (there is no Gradle or Android SDK here):
 * unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes on the
 * class paths, links the app's and the libraries' resources with Debian's aapt into
 * target/resources.ap_ and R sources, and writes Robolectric's test_config.properties.
 * Usage: java tools/AndroidResources.java <target dir>
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Main gathers every @+id name from the app's resources and from each main AAR's patched res copy,
 * and records a library's manifest package only when its R.txt is non-empty. Those ids are written
 * into one generated values file that aapt gets as an extra resource directory. aapt runs only
 * after all unpacking and id collection, because its command lists the patched library dirs and
 * the packages found there. The test config is written last and points at the resources.ap_ that
 * aapt produced.
 */
public class AndroidResources {
    /**
     * Passed to aapt as -I, so android: references resolve against this framework package.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Captures the name of an id declaration; "@+id/title" gives "title".
     */
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // The project root is taken as the parent of this argument, so the target dir must sit
        // directly in the project; with no argument this throws ArrayIndexOutOfBoundsException.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path project = target.getParent();
        Path appRes = project.resolve("src/main/res");
        List<Path> libRes = new ArrayList<>();
        // Sorted sets drop duplicates, so an id declared in several layouts is written once to
        // ids.xml and in the same order on every run.
        Set<String> packages = new TreeSet<>();
        Set<String> ids = new TreeSet<>();
        collectIds(appRes, ids);

        Path mainAars = target.resolve("aars/main");
        // AARs come sorted by path; with REPLACE_EXISTING, a class file present in two libraries
        // ends up as the copy from the later one.
        for (Path aar : list(mainAars)) {
            Path dir = unpack(aar, target.resolve("classes"), target);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                Path patched = target.resolve("aar-res").resolve(dir.getFileName());
                patch(res, patched);
                collectIds(patched, ids);
                libRes.add(patched);
            }
            Path rTxt = dir.resolve("R.txt");
            // Only libraries with a non-empty R.txt have their package added to --extra-packages;
            // a manifest without a package attribute adds nothing.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        for (Path aar : list(target.resolve("aars/test"))) {
            // Test AARs that are also main AARs are skipped, since their classes were already put
            // in classes.
            if (!Files.exists(mainAars.resolve(aar.getFileName()))) unpack(aar, target.resolve("test-classes"), target);
        }

        Path idsDir = target.resolve("aar-res/_ids/values");
        Files.createDirectories(idsDir);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Names match [A-Za-z0-9_]+, so they need no XML escaping.
        for (String id : ids) xml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsDir.resolve("ids.xml"), xml.append("</resources>\n"));

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // Removed from --extra-packages; it is the package written below as
        // android_custom_package.
        packages.remove("dordetix.python.com");
        // The app's res is the first -S, then the generated ids dir, then each library;
        // --auto-add-overlay lets the later dirs add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", appRes.toString(), "-S", idsDir.getParent().toString()));
        for (Path res : libRes) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.addAll(List.of("-A", project.resolve("src/main/assets").toString(),
                "--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes straight to the build log; a non-zero exit throws before the test
        // config is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Placed under test-classes so that it sits on the test class path as
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_merged_assets=" + project.resolve("src/main/assets")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=dordetix.python.com\n");
    }

    private static List<Path> list(Path dir) throws IOException {
        // A missing directory, such as an absent aars/test, gives an empty list instead of an
        // exception.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /** Unzips an AAR into target/aar/<name>, and its classes (and libs/ jars) into classesDir. */
    private static Path unpack(Path aar, Path classesDir, Path target) throws IOException {
        // Only a trailing ".aar" is stripped; "foo.aar" becomes "foo".
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // The whole AAR is extracted here (res, R.txt, manifest and jars), with no class filter.
        unzip(Files.newInputStream(aar), dir, false);
        try (Stream<Path> s = Files.walk(dir)) {
            // Every jar under the unpacked dir is merged into classesDir, including those in
            // libs/.
            for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).toList()) {
                unzip(Files.newInputStream(jar), classesDir, true);
            }
        }
        return dir;
    }

    private static void unzip(InputStream in, Path to, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // Entries whose names contain ".." are skipped, so no output path leaves the
                // destination dir.
                if (e.isDirectory() || n.contains("..")) continue;
                if (classesOnly && !n.endsWith(".class") && !(n.startsWith("META-INF/") && n.endsWith(".kotlin_module"))) continue;
                // module-info.class is dropped because many jars are merged into one shared
                // classes dir.
                if (classesOnly && n.endsWith("module-info.class")) continue;
                Path out = to.resolve(n);
                Files.createDirectories(out.getParent());
                // Copies only the bytes of the current entry; getNextEntry then moves on.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies a library's res, rewriting the three forms that aapt v1 rejects. */
    private static void patch(Path res, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) {
                // The relative path goes through toString so it resolves against the destination
                // dir.
                Path out = to.resolve(res.relativize(p).toString());
                Files.createDirectories(out.getParent());
                // Files that are not XML, such as images, are copied unchanged.
                if (!p.toString().endsWith(".xml")) {
                    Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                // For example, <attr name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>; the last rewrite handles the same declaration when
                // format comes before name.
                String text = Files.readString(p, StandardCharsets.UTF_8)
                        .replaceAll("<id\\s+name=", "<item type=\"id\" name=")
                        .replace("</id>", "</item>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                Files.writeString(out, text, StandardCharsets.UTF_8);
            }
        }
    }

    private static void collectIds(Path res, Set<String> ids) throws IOException {
        // A missing res dir adds no ids.
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Each XML file is scanned as plain text, whatever folder it is in, so ids in any
            // resource type are found.
            for (Path p : s.filter(f -> f.toString().endsWith(".xml")).toList()) {
                Matcher m = NEW_ID.matcher(Files.readString(p, StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }
}
