// Build helper run by Maven (exec-maven-plugin) with the JDK's single-file source launcher:
//   java build-tools/AarPrep.java key=value ...
// It unpacks AARs (Maven puts no AAR on a class path), puts their classes on the class path
// (by extracting classes.jar + libs/*.jar into target/classes or target/test-classes), runs Debian's aapt
// over app res + every AAR's res to generate R.java (app + one R per library package) and a resources
// package (.ap_), and writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
  public static void main(String[] args) throws Exception {
    Map<String, String> o = new LinkedHashMap<>();
    // Each argument splits at its first '=', so a value may itself contain '='. An argument with
    // no '=' makes substring throw, and a repeated key keeps its last value.
    for (String a : args) { int i = a.indexOf('='); o.put(a.substring(0, i), a.substring(i + 1)); }
    // Every key read with get is required. A missing one gives null here, and Paths.get fails
    // before any file is touched.
    Path aarFiles = Paths.get(o.get("aarFiles"));           // main-scope .aar files (copy-dependencies)
    Path testAarFiles = Paths.get(o.get("testAarFiles"));   // test-scope .aar files
    Path unpacked = Paths.get(o.get("unpacked"));           // where each AAR is unpacked to <name>/
    Path classes = Paths.get(o.get("classes"));
    Path testClasses = Paths.get(o.get("testClasses"));
    Path manifest = Paths.get(o.get("manifest"));
    Path res = Paths.get(o.get("res"));
    Path assets = Paths.get(o.get("assets"));
    Path gen = Paths.get(o.get("gen"));
    Path apk = Paths.get(o.get("apk"));
    Path testConfig = Paths.get(o.get("testConfig"));
    String aapt = o.getOrDefault("aapt", "aapt");
    String framework = o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");

    List<Path> libRes = new ArrayList<>();
    Set<String> extraPackages = new LinkedHashSet<>();
    for (Path aar : list(aarFiles)) {
      // Each AAR unpacks into a folder named after its file without the .aar suffix, e.g.
      // core-1.0.aar goes to unpacked/core-1.0.
      Path dir = unpacked.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, dir);
      addJars(dir, classes);
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path r = dir.resolve("res");
      boolean hasRes = false;
      // Only a regular file counts, so a res tree holding nothing but empty folders is not passed
      // to aapt.
      if (Files.isDirectory(r)) try (Stream<Path> w = Files.walk(r)) { hasRes = w.anyMatch(Files::isRegularFile); }
      Path rTxt = dir.resolve("R.txt");
      // An AAR with a non-empty R.txt but no res files still needs an R class of its own, so its
      // package is kept for aapt.
      boolean hasSymbols = Files.exists(rTxt) && Files.size(rTxt) > 0;
      if (hasRes) libRes.add(r);
      // When the AAR's manifest yields no package, aapt generates no extra R for that library.
      if ((hasRes || hasSymbols) && pkg != null) extraPackages.add(pkg);
      if (Files.isDirectory(dir.resolve("assets"))) System.out.println("[aar-prep] WARNING: assets in " + aar + " are not packaged");
    }
    // Test AARs are matched to main ones by file name only. A match is already unpacked and on the
    // main class path, so the loop below skips it.
    Set<Path> mainNames = list(aarFiles).stream().map(Path::getFileName).collect(Collectors.toSet());
    for (Path aar : list(testAarFiles)) {
      if (mainNames.contains(aar.getFileName())) continue; // test-only AARs (e.g. androidx.test:monitor)
      Path dir = unpacked.resolve("test").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, dir);
      addJars(dir, testClasses);
    }

    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    // The app's res folder is the first -S, so aapt takes its resources over a library's on a
    // clash. --auto-add-overlay lets the later folders add resources the app doesn't have.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-S", res.toString()));
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    // The app's R comes from its own manifest anyway, so its package is dropped from the extra
    // list. If that manifest has no package, remove(null) changes nothing.
    extraPackages.remove(manifestPackage(manifest));
    if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    System.out.println("[aar-prep] " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    // Exiting with aapt's code fails the Maven exec step too, before any test config is written.
    if (rc != 0) { System.err.println("[aar-prep] aapt failed with exit code " + rc); System.exit(rc); }

    Files.createDirectories(testConfig.getParent());
    // Absolute paths keep the file valid whatever directory the tests later run from.
    String props = "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + manifestPackage(manifest) + "\n";
    Files.writeString(testConfig, props);
    System.out.println("[aar-prep] " + libRes.size() + " AAR res dirs; extra packages: " + extraPackages);
  }

  static List<Path> list(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      // Sorting gives a stable order, which fixes the order of the -S folders and extra packages
      // from one build to the next.
      return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    // This is a plain text search, not an XML parse. The first package="..." in the file wins, and
    // a single-quoted value yields null.
    Matcher x = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  static void addJars(Path aarDir, Path out) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    // The libs jars follow classes.jar in name order. Since copies replace existing files, a class
    // found in several jars ends up as the last jar's copy.
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    // META-INF is dropped except for META-INF/services, so jar manifests and signature files stay
    // out of the output while service registrations are kept.
    for (Path j : jars) unzipFiltered(j, out, n -> !n.startsWith("META-INF/") || n.startsWith("META-INF/services/"));
  }

  static void unzip(Path zip, Path out) throws IOException { unzipFiltered(zip, out, n -> true); }

  static void unzipFiltered(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
    Path root = out.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !keep.test(e.getName())) continue;
        Path f = root.resolve(e.getName()).normalize();
        // An entry whose name normalizes to a path outside out, such as one starting with ../,
        // stops extraction with an IOException.
        if (!f.startsWith(root)) throw new IOException("bad entry " + e.getName());
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
