#!/usr/bin/env python3
"""Build step run by Maven in 'initialize': merges the classes of the unpacked AARs into one jar,
makes R for the app and its libraries with Debian's aapt, and writes Robolectric's test config."""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
aars = os.path.join(target, "aars")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
app_res = os.path.join(root, "src/main/res")


def unpack():
    """Unpacks each AAR that Maven copied into target/aar-files, one folder an artifact."""
    files = os.path.join(target, "aar-files")
    for f in sorted(os.listdir(files)):
        name = re.sub(r"-[0-9][^-]*\.aar$", "", f)
        d = os.path.join(aars, name)
        if not os.path.isdir(d) or os.path.getmtime(d) < os.path.getmtime(os.path.join(files, f)):
            shutil.rmtree(d, ignore_errors=True)
            zipfile.ZipFile(os.path.join(files, f)).extractall(d)
    test = os.path.join(target, "test-aars")
    for f in os.listdir(test):
        if f.endswith(".aar"):
            with zipfile.ZipFile(os.path.join(test, f)) as z:
                open(os.path.join(test, "classes.jar"), "wb").write(z.read("classes.jar"))


def merge_classes():
    out = os.path.join(target, "aar-classes.jar")
    jars = []
    for name in sorted(os.listdir(aars)):
        d = os.path.join(aars, name)
        jars += [os.path.join(d, "classes.jar")] if os.path.exists(os.path.join(d, "classes.jar")) else []
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    if os.path.exists(out) and all(os.path.getmtime(j) <= os.path.getmtime(out) for j in jars):
        return
    seen = set()
    with zipfile.ZipFile(out + ".tmp", "w", zipfile.ZIP_DEFLATED) as z:
        for jar in jars:
            with zipfile.ZipFile(jar) as src:
                for entry in src.infolist():
                    n = entry.filename
                    if n in seen or n.endswith("/") or (n.startswith("META-INF/") and not n.endswith(".kotlin_module")):
                        continue
                    seen.add(n)
                    z.writestr(n, src.read(n))
    os.replace(out + ".tmp", out)


def fix_library_res(name, src, dst):
    """aapt (v1) rejects some newer library resource forms: mend a copy."""
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    shutil.copytree(src, dst)
    for folder, _, files in os.walk(dst):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(folder, f)
            text = open(p, encoding="utf-8").read()
            new = text
            if os.path.basename(folder).startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
                new = new.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
            if os.path.basename(folder).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(p, "w", encoding="utf-8").write(new)


def aapt():
    gen = os.path.join(target, "generated-sources/r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    libres = os.path.join(target, "lib-res")
    os.makedirs(libres, exist_ok=True)
    args = ["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, "-S", app_res]
    packages = []
    for name in sorted(os.listdir(aars)):
        d = os.path.join(aars, name)
        m = open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', m).group(1))
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            dst = os.path.join(libres, name)
            fix_library_res(name, res, dst)
            args += ["-S", dst]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        args += ["-A", assets]
    args += ["--auto-add-overlay", "--extra-packages", ":".join(sorted(set(packages))),
             "-I", framework, "-F", os.path.join(target, "resources.ap_")]
    r = subprocess.run(args)
    if r.returncode:
        sys.exit(r.returncode)
    core_r = os.path.join(gen, "androidx/core/R.java")
    text = open(core_r).read()
    m = re.search(r"public static( final)? int ColorStateListItem_lStar\s*=\s*(\w+);", text)
    if m and "ColorStateListItem_android_lStar" not in text:
        text = text.replace(m.group(0), m.group(0) + "\n        public static%s int ColorStateListItem_android_lStar = %s;" % (m.group(1) or "", m.group(2)))
        open(core_r, "w").write(text)


def included_sources():
    """Links src/main/java, less the pom's left.out list, and stubs/lib into target/included-src."""
    pom = open(os.path.join(root, "pom.xml"), encoding="utf-8").read()
    left_out = set(re.search(r"<left.out>(.*?)</left.out>", pom, re.S).group(1).split())
    out = os.path.join(target, "included-src")
    shutil.rmtree(out, ignore_errors=True)
    # Classes of an earlier build would stand in for sources now left out.
    shutil.rmtree(os.path.join(target, "classes"), ignore_errors=True)
    for base in ("src/main/java", "stubs/lib"):
        for folder, _, files in os.walk(os.path.join(root, base)):
            for f in files:
                path = os.path.relpath(os.path.join(folder, f), root)
                if path in left_out:
                    continue
                dst = os.path.join(out, os.path.relpath(path, base))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(root, path), dst)


def test_config():
    d = os.path.join(target, "generated-test-resources/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.garveria.czi\n"
                % (manifest, os.path.join(target, "resources.ap_")))


unpack()
merge_classes()
aapt()
included_sources()
test_config()
