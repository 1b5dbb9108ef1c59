#!/usr/bin/env python3
"""Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied into <target>/aar, links src/main/res with
their res through Debian's aapt into R (app package) and a resource APK, writes a small R per
library package from its R.txt with the linked values, tells Robolectric where the manifest and the
APK are, makes the stand-in server's self-signed certificate, and writes <target>/aar.properties
with the AARs' jars for the class paths.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(BASE, "target")
AAR_DIR = os.path.join(TARGET, "aar")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.lantevex.yassir_rider_business"


def unpack(aar):
    """Unzips one AAR next to it and makes its res readable by aapt 1."""
    out = aar[:-4]
    if os.path.isdir(out) and os.path.getmtime(out) >= os.path.getmtime(aar):
        return out
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as zf:
        zf.extractall(out)
    for path in glob.glob(os.path.join(out, "res", "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
        fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', fixed)
        if "/layout" in path:
            fixed = fixed.replace('"@id/', '"@+id/')
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)
    os.utime(out)
    return out


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_symbols(path):
    """R.txt lines: '<java type> <res type> <name> <value>'."""
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, library_txt, app_symbols):
    classes = {}
    for (res_type, name) in read_symbols(library_txt):
        if (res_type, name) in app_symbols:
            java_type, value = app_symbols[(res_type, name)]
            classes.setdefault(res_type, []).append(f"        public static {java_type} {name} = {value};\n")
    out = os.path.join(R_DIR, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for res_type, fields in sorted(classes.items()):
            f.write(f"    public static final class {res_type} {{\n{''.join(fields)}    }}\n")
        f.write("}\n")


def certificate():
    """The stand-in server's key and a trust store holding its certificate (SAN localhost)."""
    keystore = os.path.join(TARGET, "stub-keystore.p12")
    truststore = os.path.join(TARGET, "stub-truststore.p12")
    if os.path.exists(truststore):
        return
    cert = os.path.join(TARGET, "stub.cer")
    common = ["-storetype", "PKCS12", "-storepass", "changeit"]
    subprocess.run(["keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-keystore", keystore] + common, check=True)
    subprocess.run(["keytool", "-exportcert", "-alias", "stub", "-keystore", keystore, "-file", cert] + common,
                   check=True)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", cert,
                    "-keystore", truststore] + common, check=True)


def main():
    libraries = [unpack(aar) for aar in sorted(glob.glob(os.path.join(AAR_DIR, "*.aar")))]
    jars = []
    for lib in libraries:
        jars += [j for j in [os.path.join(lib, "classes.jar")] if os.path.exists(j)]
        jars += sorted(glob.glob(os.path.join(lib, "libs", "*.jar")))

    symbols_dir = os.path.join(TARGET, "r-symbols")
    for d in (R_DIR, symbols_dir):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-S", os.path.join(BASE, "src", "main", "res")]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    command += ["-J", R_DIR, "-F", os.path.join(TARGET, "resources.ap_"), "--output-text-symbols", symbols_dir]
    subprocess.run(command, check=True)

    app_symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    for lib in libraries:
        txt = os.path.join(lib, "R.txt")
        if os.path.exists(txt) and os.path.exists(os.path.join(lib, "AndroidManifest.xml")):
            package = package_of(os.path.join(lib, "AndroidManifest.xml"))
            if package != APP_PACKAGE:
                write_library_r(package, txt, app_symbols)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n"
                f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n"
                f"android_custom_package={APP_PACKAGE}\n")

    certificate()
    with open(os.path.join(TARGET, "aar.properties"), "w", encoding="utf-8") as f:
        f.write("aar.classpath=" + os.pathsep.join(jars).replace("\\", "/") + "\n")
        f.write("aar.classpath.list=" + ",".join(jars).replace("\\", "/") + "\n")


if __name__ == "__main__":
    main()
