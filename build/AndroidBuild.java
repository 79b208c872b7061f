/*
 * The static fields base, target, work and appPackage are set at the start of main and read by
 * every helper, so no helper can run before main has set them. main first turns the two list files
 * into AAR lists with readList and passes each AAR through unpack. compile then turns res folders
 * into aapt2 flat zips, mergeManifest folds the library manifests into the app's, and
 * newerFramework builds an extra framework package. All of these meet in one aapt2 link, and a
 * properties file for Robolectric is written last. Intermediate files under target/android are
 * reused on later runs wherever a marker or output file already exists.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Build step run by pom.xml before compiling: the Android part of the build that Maven lacks.
 * It unpacks the AAR dependencies (their classes into target/classes or target/test-classes),
 * compiles their resources and the app's with Debian's aapt2, merges the manifest, links one
 * resource APK with R.java for the app and every library package, and writes Robolectric's
 * test_config.properties.
 *
 * Usage: java -cp android-all.jar build/AndroidBuild.java basedir package aar-main.txt aar-all.txt
 */
public class AndroidBuild {
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  static Path base, target, work;
  /**
   * Substituted for ${applicationId} in the merged manifest and kept out of the extra R packages.
   */
  static String appPackage;

  public static void main(String[] args) throws Exception {
    base = Paths.get(args[0]).toAbsolutePath();
    appPackage = args[1];
    target = base.resolve("target");
    work = target.resolve("android");
    Files.createDirectories(work);
    List<String> main = readList(Paths.get(args[2]));
    List<String> all = readList(Paths.get(args[3]));

    List<Path> libRes = new ArrayList<>();
    List<Path> libManifests = new ArrayList<>();
    Set<String> libPackages = new TreeSet<>();
    for (String aar : all) {
      // An AAR counts as main only if its exact path string from the full list also appears in the
      // main list; otherwise it is treated as a test dependency.
      boolean test = !main.contains(aar);
      // Test AARs still get their classes copied, into test-classes, but their manifest and
      // resources take no part in linking.
      Path dir = unpack(Paths.get(aar), test ? target.resolve("test-classes") : target.resolve("classes"));
      Path manifest = dir.resolve("AndroidManifest.xml");
      if (test || !Files.exists(manifest)) continue;
      libManifests.add(manifest);
      // An empty package or the app's own package adds no extra R class. The TreeSet drops
      // duplicates and keeps the order sorted, so the link command is stable from run to run.
      String pkg = parse(manifest).getDocumentElement().getAttribute("package");
      if (!pkg.isEmpty() && !pkg.equals(appPackage)) libPackages.add(pkg);
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
        libRes.add(compile(res, work.resolve("res-" + dir.getFileName() + ".zip"), true));
      }
    }

    // The app's resources are compiled uncached, so edits under src/main/res reach every link.
    Path appRes = compile(base.resolve("src/main/res"), work.resolve("res-app.zip"), false);
    Path manifest = mergeManifest(base.resolve("src/main/AndroidManifest.xml"), libManifests);
    Path newer = newerFramework();

    Path gen = target.resolve("generated-sources/r");
    // Cleared first so that R classes of a library that is no longer listed do not linger among
    // the generated sources.
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = target.resolve("resources.ap_");
    List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", FRAMEWORK, "-I", newer.toString(),
        "--manifest", manifest.toString(), "--auto-add-overlay", "--java", gen.toString(),
        "--extra-packages", String.join(":", libPackages),
        "--output-text-symbols", work.resolve("R.txt").toString(), "-o", apk.toString()));
    // -R overlays apply in order, so libraries come first and the app's flat zip last, which lets
    // the app's values win over a library's. --auto-add-overlay lets an overlay add new resources
    // instead of only overriding existing ones.
    for (Path p : libRes) {
      link.add("-R");
      link.add(p.toString());
    }
    link.add("-R");
    link.add(appRes.toString());
    run(link);

    Path assets = base.resolve("src/main/assets");
    Properties config = new Properties();
    config.setProperty("android_resource_apk", apk.toString());
    config.setProperty("android_merged_manifest", manifest.toString());
    config.setProperty("android_merged_assets", assets.toString());
    config.setProperty("android_custom_package", appPackage);
    // Robolectric looks for this file at this fixed path on the test class path to find the
    // resource APK, merged manifest, assets and package built above.
    Path configFile = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(configFile.getParent());
    try (Writer w = Files.newBufferedWriter(configFile)) {
      config.store(w, null);
    }
  }

  static List<String> readList(Path file) throws IOException {
    String text = Files.readString(file).trim();
    List<String> list = new ArrayList<>();
    for (String s : text.split(File.pathSeparator)) if (s.endsWith(".aar")) list.add(s);
    return list;
  }

  /** Unzips an AAR once and copies the classes of its jars into classesDir. */
  static Path unpack(Path aar, Path classesDir) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path dir = work.resolve("aar").resolve(name);
    // The .done marker is created only after a complete unzip. A run interrupted mid-extraction
    // therefore deletes the partial folder and starts over.
    if (!Files.exists(dir.resolve(".done"))) {
      deleteTree(dir);
      unzip(Files.newInputStream(aar), dir, n -> true);
      Files.createFile(dir.resolve(".done"));
    }
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs"))) {
      try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
        s.forEach(jars::add);
      }
    }
    // Jars are copied on every run, even when the AAR was already extracted. Later jars overwrite
    // same-named classes of earlier ones.
    for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, n -> !n.equals("META-INF/MANIFEST.MF"));
    return dir;
  }

  interface NameFilter { boolean accept(String name); }

  static void unzip(InputStream in, Path dest, NameFilter filter) throws IOException {
    try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        if (e.isDirectory() || !filter.accept(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        // Entry names that normalize to a path outside dest, such as ones starting with ../, are
        // skipped.
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        if (e.getName().startsWith("META-INF/services/") && Files.exists(out)) {
          // Service files of several jars are joined, not overwritten.
          Files.write(out, ("\n" + new String(zip.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
              StandardOpenOption.APPEND);
        } else {
          Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Compiles a res folder to a flat zip, kept when cached; a library's macros are inlined first. */
  static Path compile(Path res, Path out, boolean cached) throws Exception {
    if (cached && Files.exists(out)) return out;
    if (cached) inlineMacros(res);
    // aapt2 writes to a .tmp file that is moved into place only on success. A failed compile
    // therefore never leaves a zip that the cache check would later accept.
    Path tmp = Paths.get(out + ".tmp");
    Files.deleteIfExists(tmp);
    run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", tmp.toString()));
    Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
    return out;
  }

  /** This aapt2 predates the macro resource type: each @macro/name takes the macro's value. */
  static void inlineMacros(Path res) throws IOException {
    Pattern def = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    // Definitions from every file in the folder share one map, so a macro may be used in a
    // different file from the one that defines it. A later duplicate name replaces the earlier
    // value.
    Map<String, String> macros = new HashMap<>();
    List<Path> xmls = new ArrayList<>();
    try (var s = Files.walk(res)) {
      s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
    }
    for (Path p : xmls) {
      Matcher m = def.matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    if (macros.isEmpty()) return;
    Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    for (Path p : xmls) {
      String text = Files.readString(p);
      String changed = def.matcher(text).replaceAll("");
      // Up to ten passes are made so that a macro whose value itself uses @macro/ also gets
      // expanded; for example, @macro/a whose value is @macro/b needs two passes. The cap stops
      // the loop if macros refer to each other in a cycle.
      for (int i = 0; i < 10 && use.matcher(changed).find(); i++) {
        changed = use.matcher(changed).replaceAll(m -> Matcher.quoteReplacement(macros.get(m.group(1))));
      }
      if (!changed.equals(text)) Files.writeString(p, changed);
    }
  }

  /**
   * The app's manifest with the libraries' permissions, components and meta-data added, elements
   * of the same name merged, those marked tools:node="remove" left out, and ${applicationId} filled.
   */
  static Path mergeManifest(Path appManifest, List<Path> libs) throws Exception {
    Document doc = parse(appManifest);
    Element root = doc.getDocumentElement();
    Element app = (Element) root.getElementsByTagName("application").item(0);
    Set<String> removed = new HashSet<>();
    for (Element e : children(app)) {
      if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) {
        // The recorded key blocks any library element with the same tag and android:name from
        // being merged back in, at any depth.
        removed.add(key(e));
        app.removeChild(e);
      }
    }
    for (Path lib : libs) {
      Element libRoot = parse(lib).getDocumentElement();
      for (Element e : children(libRoot)) {
        if (e.getTagName().equals("uses-permission")) mergeInto(root, e, removed);
      }
      NodeList apps = libRoot.getElementsByTagName("application");
      if (apps.getLength() == 0) continue;
      for (Element e : children((Element) apps.item(0))) mergeInto(app, e, removed);
    }
    stripTools(root);
    String text = serialize(doc).replace("${applicationId}", appPackage);
    Path out = work.resolve("AndroidManifest.xml");
    Files.writeString(out, text);
    return out;
  }

  static void mergeInto(Element parent, Element e, Set<String> removed) {
    if (e.getTagName().equals("property") || removed.contains(key(e))) return;
    for (Element have : children(parent)) {
      // Elements match on tag plus android:name, which getAttributeNS gives as an empty string
      // when it is absent. As a result, nameless elements of one tag, such as two intent-filters,
      // merge into one. A match merges the children recursively and keeps the existing element's
      // attributes.
      if (key(have).equals(key(e))) {
        for (Element child : children(e)) mergeInto(have, child, removed);
        return;
      }
    }
    parent.appendChild(parent.getOwnerDocument().importNode(e, true));
  }

  static String key(Element e) {
    return e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name");
  }

  static void stripTools(Element e) {
    NamedNodeMap attrs = e.getAttributes();
    // Walked backwards because each removal shrinks the live NamedNodeMap and would shift the
    // indexes not yet visited.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Node a = attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI())) e.removeAttributeNode((Attr) a);
    }
    for (Element c : children(e)) {
      if (c.getTagName().equals("property")) e.removeChild(c);
      else stripTools(c);
    }
  }

  static List<Element> children(Element e) {
    List<Element> list = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) list.add((Element) n);
    }
    return list;
  }

  /**
   * Libraries use framework resources newer than Debian's framework-res (API 29). This links a
   * second package named android, id 0x01, holding the public attrs and colours of the android.R
   * on the class path (Robolectric's android-all) that framework-res lacks, at their real ids.
   */
  static Path newerFramework() throws Exception {
    Path out = work.resolve("android-newer.apk");
    if (Files.exists(out)) return out;
    Set<String> old = new HashSet<>();
    Process dump = new ProcessBuilder("aapt2", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    Pattern line = Pattern.compile("resource 0x[0-9a-f]+ (\\w+/\\S+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
      for (String s; (s = r.readLine()) != null; ) {
        Matcher m = line.matcher(s);
        if (m.find()) old.add(m.group(1));
      }
    }
    dump.waitFor();
    StringBuilder values = new StringBuilder("<resources>\n");
    for (String type : List.of("attr", "color")) {
      Class<?> r = Class.forName("android.R$" + type);
      // Staged resources sit under other type ids: only the type's main id is kept.
      Map<Integer, Integer> typeIds = new HashMap<>();
      // Fields are counted by the top 16 bits of their id, which hold the package and type bytes,
      // and the most frequent prefix is taken as the type's id. For example, if most attr ids
      // start with 0x0101, fields under any other prefix are skipped below.
      for (Field f : r.getFields()) typeIds.merge(f.getInt(null) >>> 16, 1, Integer::sum);
      int typeId = Collections.max(typeIds.entrySet(), Map.Entry.comparingByValue()).getKey();
      for (Field f : r.getFields()) {
        if (f.getType() != int.class || old.contains(type + "/" + f.getName())) continue;
        int id = f.getInt(null);
        if ((id >>> 16) != typeId) continue;
        // The low 24 bits of the real id are kept under package 0x7f, which an app link accepts.
        // For example, 0x01010611 is declared as 0x7f010611 and, once the package id is patched to
        // 0x01 below, resolves back to 0x01010611.
        values.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, f.getName(),
            0x7f000000 | (id & 0xffffff)));
        values.append(type.equals("attr") ? String.format("<attr name=\"%s\"/>\n", f.getName())
            : String.format("<color name=\"%s\">#ff000000</color>\n", f.getName()));
      }
    }
    values.append("</resources>\n");
    Path dir = work.resolve("android-newer");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), values);
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
    Path flat = dir.resolve("res.zip");
    run(List.of("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", flat.toString()));
    Path linked = dir.resolve("linked.apk");
    run(List.of("aapt2", "link", "--manifest", dir.resolve("AndroidManifest.xml").toString(), "-o",
        linked.toString(), flat.toString()));
    // aapt2 links only app package ids: the package's id in the table is set to 0x01 afterwards.
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(linked));
         ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] data = in.readAllBytes();
        if (e.getName().equals("resources.arsc")) {
          java.nio.ByteBuffer table = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
          // A resource table begins with a 12-byte header, followed by the string pool chunk,
          // whose size sits at offset 16. The package chunk comes right after that pool; for
          // example, a 2000-byte pool puts it at offset 2012.
          int packageChunk = 12 + table.getInt(12 + 4);
          // The package id is the 32-bit field 8 bytes into the package chunk, after its type,
          // header size and chunk size.
          table.putInt(packageChunk + 8, 0x01);
        }
        ZipEntry copy = new ZipEntry(e.getName());
        // Entries are rewritten uncompressed, and ZipOutputStream needs the size and CRC of a
        // STORED entry before putNextEntry, so both are computed from the full data.
        copy.setMethod(ZipEntry.STORED);
        copy.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        copy.setCrc(crc.getValue());
        zip.putNextEntry(copy);
        zip.write(data);
      }
    }
    return out;
  }

  static Document parse(Path p) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(p.toFile());
  }

  static String serialize(Document doc) throws Exception {
    StringWriter w = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
    return w.toString();
  }

  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output is read to the end before waitFor, so a process that writes more than the pipe buffer
    // cannot block. It is shown only on failure, headed by the first two command words, for
    // example "aapt2 link failed".
    String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      throw new IllegalStateException(String.join(" ", cmd.subList(0, 2)) + " failed:\n" + output);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (var s = Files.walk(dir)) {
      // Reverse order visits children before their parent, so each directory is already empty when
      // its delete runs.
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }
}
