#!/usr/bin/env python3
"""Android steps of the Maven build (run by maven-antrun in generate-sources).

  prepare.py TARGET_DIR

1. Unpacks the apklib of SimonVT's NumberPicker (source and res) into TARGET/numberpicker, and each AAR that Maven copied (TARGET/aar/main, TARGET/aar/all): classes.jar and libs/*.jar go
   into TARGET/classes (compile scope) or TARGET/test-classes (test scope only).
2. Copies each AAR's res/ into TARGET/aar-res, rewritten so that Debian's aapt (Android 10) reads it.
3. Runs one `aapt package` over src/main/res, the apklib NumberPicker's res and the AARs' res:
   TARGET/resources.ap_ (what Robolectric loads) and the app's R.java and R.txt.
4. Writes one R.java for every library package from its R.txt, with the values of the app's R.
5. Writes com/android/tools/test_config.properties for Robolectric, with a merged manifest.
6. Builds an empty host TARGET/native/libsqlcipher.so (gcc -shared), which surefire's argLine puts on
   java.library.path: SqlCipherRoomDbBuilder's System.loadLibrary("sqlcipher") then passes, and the
   SQLCipher stand-in in stubs/ does the work over the framework's SQLite.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
PACKAGE = "com.evvezo.android.h2syncapp"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def unpack_aars():
    main = sorted(os.listdir(os.path.join(T, "aar", "main")))
    test_only = sorted(set(os.listdir(os.path.join(T, "aar", "all"))) - set(main))
    aars = []
    for scope, names in (("main", main), ("test", test_only)):
        out = os.path.join(T, "classes" if scope == "main" else "test-classes")
        os.makedirs(out, exist_ok=True)
        for name in names:
            src = os.path.join(T, "aar", "main" if scope == "main" else "all", name)
            dest = os.path.join(T, "aars", name[:-4])
            if not os.path.isdir(dest):
                with zipfile.ZipFile(src) as z:
                    z.extractall(dest)
                jars = [os.path.join(dest, "classes.jar")]
                libs = os.path.join(dest, "libs")
                if os.path.isdir(libs):
                    jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
                for jar in jars:
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            for member in z.namelist():
                                if member.endswith(".class") and not member.startswith("META-INF/versions/"):
                                    z.extract(member, out)
                                elif member.startswith("META-INF/") and member.endswith(".kotlin_module"):
                                    z.extract(member, out)
            aars.append((scope, dest))
    return aars


ID_TAG = re.compile(rb"<id\s+name=")
FORMAT_ON_ANDROID = re.compile(rb'(<attr\s+name="android:[^"]+")\s+format="[^"]*"')
PERCENT_DIMEN = re.compile(rb'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+)%\s*</dimen>')
MACRO = re.compile(rb'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
SKIP_QUALIFIER = re.compile(r"-v(3[0-9]|[4-9][0-9])\b")


ATTR_DEF = re.compile(rb'<attr\s+name="([^":]+)"\s+format="[^"]*"\s*/>|<attr\s+name="([^":]+)"[^>/]*>.*?</attr>', re.S)


def drop_known_attrs(data, known):
    """An attr that an earlier package defined stays a plain reference here (first definition wins)."""
    def one(m):
        name = m.group(1) or m.group(2)
        if name in known:
            return b'<attr name="%s"/>' % name
        return m.group(0)
    data = ATTR_DEF.sub(one, data)
    # outside a styleable such a reference would declare the attr again without a format
    parts = re.split(rb"(<declare-styleable.*?</declare-styleable>)", data, flags=re.S)
    for i in range(0, len(parts), 2):
        parts[i] = re.sub(rb'<attr\s+name="([^":]+)"\s*/>', lambda m: b"" if m.group(1) in known else m.group(0), parts[i])
    data = b"".join(parts)
    for m in ATTR_DEF.finditer(data):
        known.add(m.group(1) or m.group(2))
    return data


def rewrite_values(data, macros):
    data = re.sub(rb'<attr\s+format="([^"]*)"\s+name="([^"]*)"', rb'<attr name="\2" format="\1"', data)
    fractions = re.findall(rb'<dimen\s+name="([^"]+)"\s*>\s*-?[0-9.]+%\s*</dimen>', data)
    for name in fractions:
        data = data.replace(b"@dimen/" + name + b"<", b"@fraction/" + name + b"<")
    data = ID_TAG.sub(b'<item type="id" name=', data)
    data = re.sub(rb'(<item type="id" name="[^"]+")\s*/>', rb"\1/>", data)
    data = FORMAT_ON_ANDROID.sub(rb"\1", data)
    data = PERCENT_DIMEN.sub(lambda m: b'<item name="%s" type="fraction">%s%%</item>' % (m.group(1), m.group(2)), data)
    data = MACRO.sub(b"", data)
    # one <attr> named twice in one styleable
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split(b"\n"):
            a = re.search(rb'<attr\s+name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return b"\n".join(out)
    data = re.sub(rb"<declare-styleable.*?</declare-styleable>", dedupe, data, flags=re.S)
    return data


def copy_res(aars):
    """Rewritten copies of the AARs' res folders; returns them in class path order."""
    macros = {}
    for _, d in aars:
        values = os.path.join(d, "res", "values", "values.xml")
        if os.path.exists(values):
            for m in MACRO.finditer(open(values, "rb").read()):
                macros[m.group(1)] = m.group(2).strip()
    out_dirs, known_attrs = [], set()
    for scope, d in aars:
        res = os.path.join(d, "res")
        # the support library 28 defines again, in other formats, what AndroidX defines: its res stays out
        if os.path.basename(d).startswith("com.android.support"):
            continue
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(T, "aar-res", os.path.basename(d))
        for folder in sorted(os.listdir(res)):
            # glance-appwidget's API 31+ layouts (no newer attributes) are the ones its R names
            if SKIP_QUALIFIER.search(folder) and not folder.startswith("layout"):
                continue
            for f in os.listdir(os.path.join(res, folder)):
                src = os.path.join(res, folder, f)
                os.makedirs(os.path.join(dest, folder), exist_ok=True)
                data = open(src, "rb").read()
                if f.endswith(".xml"):
                    if folder.startswith("values"):
                        data = drop_known_attrs(rewrite_values(data, macros), known_attrs)
                    for name, value in macros.items():
                        data = data.replace(b"@macro/" + name, value)
                    data = data.replace(b"android:lStar", b"lStar").replace(b"?android:attr/lStar", b"?attr/lStar")
                open(os.path.join(dest, folder, f), "wb").write(data)
        out_dirs.append(dest)
    return out_dirs


def all_ids(res_dirs):
    """Every id declared with @+id/ in any layout or menu, to declare up front."""
    ids = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            if folder.startswith("values"):
                continue
            for f in os.listdir(os.path.join(res, folder)):
                if f.endswith(".xml"):
                    ids.update(re.findall(rb"@\+id/([A-Za-z0-9_.]+)", open(os.path.join(res, folder, f), "rb").read()))
    return ids


def aapt(res_dirs, manifest):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = os.path.join(T, "extra-res", "values")
    os.makedirs(extra, exist_ok=True)
    ids = sorted(i for i in all_ids(res_dirs) if b"." not in i)
    with open(os.path.join(extra, "ids.xml"), "wb") as f:
        f.write(b'<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.write(b'  <attr name="lStar" format="float"/>\n')
        for i in ids:
            f.write(b'  <item type="id" name="%s"/>\n' % i)
        f.write(b"</resources>\n")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-F", os.path.join(T, "resources.ap_"), "-J", gen,
           "--output-text-symbols", T, "--custom-package", PACKAGE, "--extra-packages", "net.simonvt.numberpicker"]
    for d in res_dirs + [os.path.join(T, "extra-res")]:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)


def read_r_txt(path):
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def library_rs(aars):
    app = read_r_txt(os.path.join(T, "R.txt"))
    gen = os.path.join(T, "generated-sources", "r")
    done = {PACKAGE}
    for _, d in aars:
        rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(man)) or os.path.getsize(rtxt) == 0:
            continue
        pkg = ET.parse(man).getroot().get("package")
        if not pkg or pkg in done:
            continue
        done.add(pkg)
        types = {}
        for (typ, name), _ in read_r_txt(rtxt).items():
            key = (typ, name)
            if key not in app and name.endswith("_android_lStar"):  # the local lStar stands in for android:lStar
                key = (typ, name[:-len("_android_lStar")] + "_lStar")
            if key in app:
                types.setdefault(typ, []).append((name, app[key]))
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % pkg)
            for typ in sorted(types):
                f.write("  public static final class %s {\n" % typ)
                for name, (kind, value) in sorted(types[typ]):
                    if kind == "int[]":
                        f.write("    public static final int[] %s = %s;\n" % (name, value))
                    else:
                        f.write("    public static final int %s = %s;\n" % (name, value))
                f.write("  }\n")
            f.write("}\n")


def merged_manifest():
    """The app's manifest with the test manifest's components (e.g. Compose's ComponentActivity)."""
    main = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    test = os.path.join(ROOT, "src", "test", "AndroidManifest.xml")
    out = os.path.join(T, "merged", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    data = open(main).read()
    # Debian's aapt (Android 10) knows the foreground service types up to mediaProjection, not camera or
    # microphone (API 30): the copy that it and Robolectric read leaves the attribute out
    data = re.sub(r'\s+android:foregroundServiceType="[^"]*"', "", data)
    # On a device the package manager names the app's process after its package when the manifest names none;
    # Robolectric's parse leaves ApplicationInfo.processName null, and WorkManager runs work only in the default process
    data = data.replace("<application", '<application android:process="%s"' % PACKAGE, 1)
    if os.path.exists(test):
        body = re.search(r"<application[^>]*>(.*)</application>", open(test).read(), re.S)
        if body:
            data = data.replace("</application>", body.group(1) + "</application>", 1)
    open(out, "w").write(data)
    return out


def main():
    aars = unpack_aars()
    apklib = os.path.join(T, "apklib", "android-numberpicker-1.0.0.apklib")
    if not os.path.isdir(os.path.join(T, "numberpicker", "src")):
        with zipfile.ZipFile(apklib) as z:
            z.extractall(os.path.join(T, "numberpicker"))
    npick = os.path.join(T, "numberpicker", "res")
    res_dirs = [os.path.join(ROOT, "src", "main", "res")]
    if os.path.isdir(npick):
        res_dirs.append(npick)
    res_dirs += copy_res(aars)
    manifest = merged_manifest()
    aapt(res_dirs, manifest)
    library_rs(aars)
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_custom_package=%s\n" % PACKAGE)
    native = os.path.join(T, "native")
    os.makedirs(native, exist_ok=True)
    lib = os.path.join(native, "libsqlcipher.so")
    if not os.path.exists(lib):
        empty = os.path.join(native, "empty.c")
        open(empty, "w").write("/* host stand-in for SQLCipher's native library: no code */\n")
        subprocess.check_call(["gcc", "-shared", "-fPIC", "-o", lib, empty])


main()
