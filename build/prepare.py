#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; run by exec-maven-plugin in generate-sources.

  prepare.py BUILD_DIR

1. Unpacks each AAR that maven-dependency-plugin copied to BUILD_DIR/aars: classes.jar and libs/*.jar go into
   BUILD_DIR/classes, res/ is kept (rewritten where Debian's aapt v1 can't read it) with its manifest package.
   The support-library artifacts are run through Jetifier first.
2. Runs aapt: R.java for the app's and the libraries' packages into BUILD_DIR/generated-sources/r and the
   resource APK that Robolectric loads (BUILD_DIR/resources.ap_), named in test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.ef.core.engage.smartenglish"
# R packages that the code imports (the app's modules and two one-id library packages).
APP_R_PACKAGES = ["com.ef.core.engage", "com.ef.efec.myec", "com.ef.evc2015", "com.ef.evc.classroom",
                  "com.ef.evc.agora", "com.ef.core.basecomponent", "com.ef.library.audioprocessor",
                  "butterknife", "com.facebook"]
JETIFY = ("caldroid", "ucrop", "permission", "alertdialog", "snackbar", "glide", "leakcanary-android",
          "leakcanary-analyzer")


def jetify(build, path):
    tool = os.path.join(build, "jetifier")
    if not glob.glob(os.path.join(tool, "*.jar")):
        subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(ROOT, "build/jetifier/pom.xml"),
                        "dependency:copy-dependencies", "-DoutputDirectory=" + tool], check=True)
    out = os.path.join(build, "jetified", os.path.basename(path))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    if os.path.exists(out):
        os.remove(out)
    cp = os.pathsep.join(glob.glob(os.path.join(tool, "*.jar")))
    subprocess.run(["java", "-cp", cp, os.path.join(ROOT, "build/Jetify.java"), path, out], check=True,
                   stdout=subprocess.DEVNULL)
    return out


def extract_classes(jar_path, classes):
    with zipfile.ZipFile(jar_path) as z:
        for name in z.namelist():
            if name.endswith("/") or name.startswith("META-INF/") and not name.startswith("META-INF/services/"):
                continue
            if not name.endswith(".class") and not name.startswith("META-INF/services/"):
                continue
            # a stand-in in stubs/ takes the place of the library's class (e.g. one that needs a native library)
            if os.path.exists(os.path.join(ROOT, "stubs", name.split("$")[0].removesuffix(".class") + ".java")):
                continue
            target = os.path.join(classes, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(z.read(name))


ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ATTR_FORMAT = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?')


def fix_res(res):
    """Rewrites what Debian's aapt v1 can't read in a library's resources."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        folder = os.path.basename(os.path.dirname(path))
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if folder.startswith("values"):
            new = ID_TAG.sub(r'<item type="id" name="\1"/>', new)
            new = ATTR_FORMAT.sub(r"<attr \1", new)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack(build):
    classes = os.path.join(build, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = []
    artifacts = sorted(glob.glob(os.path.join(build, "aars", "*.aar")) +
                       glob.glob(os.path.join(build, "jetify-jars", "*.jar")))
    for path in artifacts:
        name = os.path.splitext(os.path.basename(path))[0]
        out = os.path.join(build, "aar", name)
        done = os.path.join(out, ".done")
        if not (os.path.exists(done) and os.path.exists(os.path.join(classes, ".unpacked"))):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            source = jetify(build, path) if re.sub(r"-[0-9].*$", "", name) in JETIFY else path
            if source.endswith(".jar"):
                extract_classes(source, classes)
            else:
                with zipfile.ZipFile(source) as z:
                    for entry in z.namelist():
                        if entry == "classes.jar" or entry.startswith("libs/") and entry.endswith(".jar"):
                            jar = os.path.join(out, os.path.basename(entry))
                            with open(jar, "wb") as f:
                                f.write(z.read(entry))
                            extract_classes(jar, classes)
                            os.remove(jar)
                        elif entry.startswith("res/") and not entry.endswith("/") or entry == "AndroidManifest.xml":
                            z.extract(entry, out)
                if os.path.isdir(os.path.join(out, "res")):
                    fix_res(os.path.join(out, "res"))
            open(done, "w").close()
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.isdir(os.path.join(out, "res")) and os.path.exists(manifest):
            package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
            libs.append((os.path.join(out, "res"), package))
    open(os.path.join(classes, ".unpacked"), "w").close()
    return libs


def aapt(build, libs):
    gen = os.path.join(build, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = APP_R_PACKAGES + sorted({p for _, p in libs} - {APP_PACKAGE})
    apk = os.path.join(build, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res")]
    for res, _ in libs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("prepare.py: aapt failed")
    config = os.path.join(build, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    build = os.path.abspath(sys.argv[1])
    libs = unpack(build)
    aapt(build, libs)


if __name__ == "__main__":
    main()
