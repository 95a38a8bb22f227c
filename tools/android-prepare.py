#!/usr/bin/env python3
"""Android step of the Maven build (exec-maven-plugin, phase generate-sources).

1. Unpacks every AAR listed in target/aars.txt (written by dependency:build-classpath,
   in Maven's resolution order) into target/aar/<artifact>-<version>/.
2. Copies each AAR's classes (classes.jar, libs/*.jar) into target/classes, which is on
   the compile and the test class path (Maven itself puts no AAR on a class path).
   target/classes and target/kotlin-classes are emptied first, so that no class of a
   source file that left the build stays behind.
3. Optionally (4th argument "true") rewrites the AARs' res/ where newer AndroidX uses what
   only aapt2 or API 30+ accept (see patch_res).
4. Runs aapt (aapt1) over src/main/res and every AAR's res/ against the API 29
   framework-res.apk: R.java for the app package and, with --extra-packages, for every AAR
   package whose R class the AAR classes use; and the resource APK that Robolectric loads.

usage: android-prepare.py <basedir> <build dir> <framework-res.apk> [patch-res: true|false] [extra R packages, comma-separated]
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

basedir, out, framework = sys.argv[1:4]
patch = len(sys.argv) > 4 and sys.argv[4] == "true"
# packages of the app's own code that read R under another name (com.yf.yyb.R ...)
app_extra = [p for p in (sys.argv[5] if len(sys.argv) > 5 else "").split(",") if p]
manifest = os.path.join(basedir, "src/main/AndroidManifest.xml")
app_res = os.path.join(basedir, "src/main/res")
assets = os.path.join(basedir, "src/main/assets")
aar_root = os.path.join(out, "aar")
classes = os.path.join(out, "classes")
gen = os.path.join(out, "generated-sources/r")
apk = os.path.join(out, "resources.ap_")

if not shutil.which("aapt"):
    sys.exit("aapt not found: apt-get install -y aapt android-framework-res")
if not os.path.isfile(framework):
    sys.exit(framework + " not found: apt-get install -y android-framework-res")


def package_of(manifest_file):
    with open(manifest_file, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def extract_classes(jar_bytes, used):
    """Unzips a jar into target/classes; adds to `used` the packages whose R it refers to."""
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "META-INF/MANIFEST.MF":
                continue
            data = z.read(name)
            if name.endswith(".class"):
                used.update(m.group(1).decode().replace("/", ".")
                            for m in re.finditer(rb"([A-Za-z0-9_/]+)/R\$[a-z]+", data))
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)


def patch_res(res, known_attrs):
    """Rewrites what aapt1 with the API 29 framework refuses in newer AndroidX res/."""
    for d in os.listdir(res):  # resources for API 30+ may use attrs and colors API 29 lacks
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    macros = {}  # <macro> (aapt2 only, material >= 1.9): inline it
    for d in os.listdir(res):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res, d)):
                with open(os.path.join(res, d, f), encoding="utf-8") as fh:
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', fh.read()))
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if not f.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as fh:
                t = o = fh.read()
            t = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], t)
            if d.startswith("values"):
                t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
                # <id name="x"/> is aapt2 shorthand (lifecycle >= 2.3, savedstate >= 1.1, activity >= 1.5)
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                # <dimen>30%</dimen>: aapt1 takes a fraction only as <item type="dimen">
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
                # <attr name="android:x" format=".."/> (constraintlayout 2.x): no format on a framework attr
                t = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                           lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), t)
                # styleable entry for a framework attr newer than API 29 (core >= 1.7: android:lStar): an app
                # attr "android_lStar" keeps the field R.styleable.X_android_lStar that the classes read
                t = re.sub(r'<attr name="android:(\w+)"\s*/>',
                           lambda m: m.group(0) if m.group(1) in known_attrs else
                           '<attr name="android_%s" format="float|integer|string|boolean|reference"/>'
                           % m.group(1), t)
                t = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                           lambda m: m.group(0) if m.group(1) in known_attrs else "", t)
            else:
                t = t.replace('"@id/', '"@+id/')  # aapt2 creates an id on first use, aapt1 does not
                t = re.sub(r'\s+android:(\w+)="[^"]*"',
                           lambda m: m.group(0) if m.group(1) in known_attrs else "", t)
            if t != o:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(t)


with open(os.path.join(out, "aars.txt"), encoding="utf-8") as f:
    aars = [p for p in f.read().strip().split(os.pathsep) if p]

for d in (aar_root, classes, os.path.join(out, "kotlin-classes"), gen):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(classes)
os.makedirs(gen)

known_attrs = set()
if patch:
    dump = subprocess.run(["aapt", "dump", "resources", framework],
                          capture_output=True, text=True, check=True).stdout
    known_attrs = set(re.findall(r"android:attr/(\w+)", dump))

app_package = package_of(manifest)
res_dirs, packages, used = [], [], set()
for aar in aars:
    folder = os.path.join(aar_root, os.path.basename(aar)[: -len(".aar")])
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                extract_classes(z.read(name), used)
    res = os.path.join(folder, "res")
    if os.path.isdir(res) and os.listdir(res):
        if patch:
            patch_res(res, known_attrs)
        res_dirs.append(res)
    pkg = package_of(os.path.join(folder, "AndroidManifest.xml"))
    if pkg != app_package and pkg not in packages:
        packages.append(pkg)

# aapt1 knows no res/navigation (Jetpack Navigation graphs): they go in as xml resources from a
# copy of res/, and every R gets a class navigation naming the same ids.
nav_graphs = []
nav_dir = os.path.join(app_res, "navigation")
if os.path.isdir(nav_dir):
    staged = os.path.join(out, "res-app")
    shutil.rmtree(staged, ignore_errors=True)
    shutil.copytree(app_res, staged, ignore=shutil.ignore_patterns("navigation"))
    os.makedirs(os.path.join(staged, "xml"), exist_ok=True)
    for f in sorted(os.listdir(nav_dir)):
        shutil.copy(os.path.join(nav_dir, f), os.path.join(staged, "xml", f))
        nav_graphs.append(os.path.splitext(f)[0])
    app_res = staged

extra = [p for p in packages if p in used] + [p for p in app_extra if p not in packages]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", manifest, "-I", framework, "-S", app_res]
for d in res_dirs:  # the app's res first: it overrides the libraries' (as with Gradle)
    cmd += ["-S", d]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-J", gen, "-F", apk]
if extra:
    cmd += ["--extra-packages", ":".join(extra)]
if subprocess.run(cmd).returncode != 0:
    sys.exit("aapt failed")
if nav_graphs:
    nav_class = "    public static final class navigation {\n%s    }\n}\n" % "".join(
        "        public static final int %s = xml.%s;\n" % (n, n) for n in nav_graphs)
    for root, _, files in os.walk(gen):
        if "R.java" in files:
            path = os.path.join(root, "R.java")
            with open(path, encoding="utf-8") as fh:
                text = fh.read().rstrip()
            with open(path, "w", encoding="utf-8") as fh:
                fh.write(text[: -1] + nav_class)
print("android-prepare: %d AARs, %d res dirs%s; R for %s and %s"
      % (len(aars), len(res_dirs), " (patched)" if patch else "", app_package, ", ".join(extra)))
