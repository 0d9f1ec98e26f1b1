/*
 * Turns the AAR lists written by an earlier dependency step into inputs that a plain JVM test run
 * can use. main reads both lists and clears the previous unpack folder. It then passes each
 * archive to unpack, which copies code into the class output and resource files into a folder per
 * archive, collecting those folders and their manifest package names. These become the repeated -S
 * flags and the --extra-packages list of a single aapt call, and the properties file written last
 * points at aapt's results. aapt therefore runs only after every archive has been unpacked.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (Maven puts no .aar on a classpath): unpacks the
 * classes of every AAR that maven-dependency-plugin listed (test-only ones into test-classes),
 * gathers their resources, runs aapt once to make R and the resource package, and writes the
 * config that Robolectric reads.
 *
 * Arguments: project directory, framework-res.apk for aapt's -I.
 */
public class AndroidBuild {
    /**
     * Takes the first double-quoted package attribute found in the manifest text, with no XML
     * parsing.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches empty id declarations in values XML, either self-closing or with an empty body; for
     * example <id name="foo"/> is rewritten to <item type="id" name="foo"/>.
     */
    private static final Pattern VALUES_ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        List<String> runtime = readList(target.resolve("aars-runtime.txt"));
        List<String> test = readList(target.resolve("aars-test.txt"));
        // An archive on both lists is kept only as runtime, so its classes go to classes and its
        // resources are not added twice.
        test.removeAll(runtime);

        Path aarRes = target.resolve("aar");
        // Clearing first keeps files from an earlier run out of the folders handed to aapt.
        deleteTree(aarRes);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : runtime) {
            unpack(aar, target.resolve("classes"), aarRes, resDirs, packages);
        }
        for (String aar : test) {
            unpack(aar, target.resolve("test-classes"), aarRes, resDirs, packages);
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Files.createDirectories(rDir);
        // -m makes aapt write R sources under -J. With several -S folders, aapt v1 lets the
        // leftmost match win, so the app's own res overrides library resources. --auto-add-overlay
        // lets the later folders add new resources as well.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(), "-J", rDir.toString(),
                "--extra-packages", String.join(":", packages), "-F", apk.toString()));
        // inheritIO shows aapt's output in the build log, and a nonzero exit code stops the build.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Robolectric reads this file from the test classpath; the paths in it are absolute
        // because base was made absolute.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.galnero.fault\n");
    }

    private static List<String> readList(Path file) throws IOException {
        // A missing list file counts as no archives. Entries are split on the platform path
        // separator, and empty pieces are dropped.
        String text = Files.exists(file) ? Files.readString(file).trim() : "";
        List<String> list = new ArrayList<>();
        for (String path : text.split(File.pathSeparator)) {
            if (!path.isEmpty()) {
                list.add(path);
            }
        }
        return list;
    }

    /** Classes go to classesDir; res/ goes to its own folder, with the ids aapt v1 reads. */
    private static void unpack(String aar, Path classesDir, Path aarRes, List<String> resDirs, Set<String> packages)
            throws IOException {
        // The folder is named after the archive file without .aar; for example foo-1.2.aar gives
        // aar/foo-1.2/res.
        String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path res = aarRes.resolve(name).resolve("res");
        boolean hasRes = false;
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry entry : zip.stream().toList()) {
                String path = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                // classes.jar and any jars under libs/ are all flattened into the same class
                // folder, and a later file with the same path replaces an earlier one.
                if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        extractJar(in, classesDir);
                    }
                } else if (path.startsWith("res/")) {
                    // substring(4) drops the leading "res/", so the layout below res is kept.
                    Path out = res.resolve(path.substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        if (path.startsWith("res/values") && path.endsWith(".xml")) {
                            String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                            Matcher m = VALUES_ID.matcher(xml);
                            Files.writeString(out, m.replaceAll("<item type=\"id\" name=\"$1\"/>"));
                        } else {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    hasRes = true;
                } else if (path.equals("AndroidManifest.xml")) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        Matcher m = PACKAGE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        // If the manifest has no package attribute, pkg stays null; the resources
                        // still reach aapt, but no R class is made for that package.
                        pkg = m.find() ? m.group(1) : null;
                    }
                }
            }
        }
        // A library without resources has no R class of its own.
        if (hasRes) {
            resDirs.add(res.toString());
            if (pkg != null) {
                packages.add(pkg);
            }
        }
    }

    private static void extractJar(InputStream jar, Path dir) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        // Entries of the nested jar are read in sequence, and Files.copy reads only the current
        // entry from the stream.
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            // META-INF is skipped except for services, which ServiceLoader reads. && binds tighter
            // than ||, so directories are always skipped.
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")
                    && !entry.getName().startsWith("META-INF/services/")) {
                continue;
            }
            Path out = dir.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (var walk = Files.walk(dir)) {
                // Reverse path order puts children before their parents, so each directory is
                // already empty when it is deleted.
                walk.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
    }
}
