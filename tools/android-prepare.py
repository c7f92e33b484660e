#!/usr/bin/env python3
"""Run by the build (generate-sources): what the Android Gradle plugin would do, with Debian's aapt.

1. Unzips each AAR: classes.jar and libs/*.jar into the classes folder (main AARs) or the test-classes
   folder (test AARs); res/, AndroidManifest.xml and R.txt into WORK/aar/<name>/.
2. Copies each AAR's res/ to WORK/res/<name>/ and rewrites what aapt 1 (Android 10) and framework-res
   (API 29) cannot take: <macro>, <id>, fraction <dimen>, format on android: attrs in styleables,
   forward @id references, -vNN folders above the framework's API, android: attrs that the framework
   does not know (taken out of styleables here and put back into the R arrays in step 4).
3. Links the app's res/ with the AARs' res/ (the app wins) into WORK/resources.ap_ and R.txt.
4. Writes R classes: the app's R, with every symbol, into the app package and every extra package;
   each library's R, with the symbols of its own R.txt, into the library's manifest package.
"""
import argparse, glob, io, json, os, re, shutil, subprocess, sys, zipfile

p = argparse.ArgumentParser()
for a in ("aar-main", "aar-test", "classes", "test-classes", "work", "manifest", "res", "package",
          "extra-packages", "r-dir", "framework", "framework-api", "android-jar"):
    p.add_argument("--" + a, required=True)
args = p.parse_args()
work = args.work
os.makedirs(work, exist_ok=True)
API = int(args.framework_api)


def log(*a):
    print("android-prepare:", *a)


# ---------------------------------------------------------------- 1. unzip the AARs
def unpack(aar_dir, classes_dir, tag):
    aars = sorted(glob.glob(os.path.join(aar_dir, "*.aar")))
    stamp_file = os.path.join(work, "stamp-%s.json" % tag)
    stamp = {os.path.basename(a): [os.path.getsize(a), int(os.path.getmtime(a))] for a in aars}
    marker = os.path.join(classes_dir, ".aar-classes-%s" % tag)
    if os.path.exists(stamp_file) and os.path.exists(marker) and json.load(open(stamp_file)) == stamp:
        return False
    os.makedirs(classes_dir, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(work, "aar", name)
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                        for e in jar.namelist():
                            if e.endswith("/") or e == "META-INF/MANIFEST.MF":
                                continue
                            target = os.path.join(classes_dir, e)
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, "wb") as f:
                                f.write(jar.read(e))
                elif (entry.startswith("res/") and not entry.endswith("/")) or entry in ("AndroidManifest.xml", "R.txt"):
                    target = os.path.join(dest, entry)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as f:
                        f.write(z.read(entry))
    json.dump(stamp, open(stamp_file, "w"))
    open(marker, "w").close()
    log("unpacked %d %s AARs" % (len(aars), tag))
    return True


changed = unpack(args.aar_main, args.classes, "main")
unpack(args.aar_test, args.test_classes, "test")
main_aars = sorted(os.path.basename(a)[:-4] for a in glob.glob(os.path.join(args.aar_main, "*.aar")))

# ---------------------------------------------------------------- 2. sanitize the AARs' res
fw_attrs_file = os.path.join(work, "framework-attrs.txt")
if not os.path.exists(fw_attrs_file):
    dump = subprocess.run(["aapt", "dump", "resources", args.framework], capture_output=True, text=True).stdout
    names = sorted(set(re.findall(r"android:attr/([A-Za-z0-9_]+):", dump)))
    open(fw_attrs_file, "w").write("\n".join(names))
FW_ATTRS = set(open(fw_attrs_file).read().split())

removed_file = os.path.join(work, "removed-android-attrs.json")
res_root = os.path.join(work, "res")
QUAL_API = re.compile(r"-v(\d+)(?:-|$)")


def sanitize(name, removed):
    src = os.path.join(work, "aar", name, "res")
    dst = os.path.join(res_root, name)
    shutil.rmtree(dst, ignore_errors=True)
    if not os.path.isdir(src):
        return False
    macros = {}
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding="utf-8").read(), re.S):
            macros[m.group(1)] = m.group(2).strip()

    def inline(text):
        for _ in range(10):
            new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if new == text:
                break
            text = new
        return text

    def fix_styleable(m):
        block, sname = m.group(0), m.group(1)

        def attr(a):
            n = re.search(r'name="([^"]+)"', a.group(0))
            an = n.group(1) if n else ""
            if an.startswith("android:"):
                if an[8:] not in FW_ATTRS:
                    removed.setdefault(sname, []).append(an[8:])
                    return ""
                return '<attr name="%s"/>' % an
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?/>', attr, block)

    def unknown_item(m):
        return "" if m.group(1) not in FW_ATTRS else m.group(0)

    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        q = QUAL_API.search(folder)
        if q and int(q.group(1)) > API:
            continue
        for fn in files:
            s = os.path.join(root, fn)
            d = os.path.join(dst, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not fn.endswith(".xml"):
                shutil.copy2(s, d)
                continue
            text = inline(open(s, encoding="utf-8").read())
            if folder.startswith("values"):
                text = re.sub(r'<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
                text = re.sub(r'<declare-styleable name="([^"]+)"[^>]*>.*?</declare-styleable>', fix_styleable, text, flags=re.S)
                text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*?/>', unknown_item, text)
                text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>', unknown_item, text, flags=re.S)
            else:
                text = text.replace('="@id/', '="@+id/')
                text = re.sub(r'\sandroid:([A-Za-z0-9_]+)="[^"]*"',
                              lambda m: m.group(0) if m.group(1) in FW_ATTRS else "", text)
            open(d, "w", encoding="utf-8").write(text)
    return True


if changed or not os.path.exists(removed_file) or not os.path.isdir(res_root):
    removed = {}
    shutil.rmtree(res_root, ignore_errors=True)
    for name in main_aars:
        sanitize(name, removed)
    json.dump(removed, open(removed_file, "w"))
removed = json.load(open(removed_file))
aar_res = [os.path.join(res_root, n) for n in main_aars if os.path.isdir(os.path.join(res_root, n))]

# ---------------------------------------------------------------- 3. aapt
gen = os.path.join(work, "aapt-java")
sym = os.path.join(work, "symbols")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(sym, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", args.manifest, "-I", args.framework,
       "-F", os.path.join(work, "resources.ap_"), "-J", gen, "--output-text-symbols", sym]
if os.path.isdir(args.res):
    cmd += ["-S", args.res]
for r in aar_res:
    cmd += ["-S", r]
res = subprocess.run(cmd, capture_output=True, text=True)
if res.returncode != 0:
    sys.stderr.write(res.stdout + res.stderr)
    sys.exit("android-prepare: aapt failed")

# ---------------------------------------------------------------- 4. R classes
ids, arrays = {}, {}
for line in open(os.path.join(sym, "R.txt")):
    parts = line.split(None, 3)
    if len(parts) < 4:
        continue
    kind, typ, name, value = parts
    if kind == "int[]":
        arrays[name] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
    else:
        ids[(typ, name)] = int(value.strip(), 16) if value.strip().startswith("0x") else int(value.strip())

# put the android: attrs that the framework lacks back into the styleables, with their real ids
if removed:
    consts = subprocess.run(["javap", "-constants", "-cp", args.android_jar, "android.R$attr"],
                            capture_output=True, text=True).stdout
    android_ids = {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", consts)}
    for sname, attrs in removed.items():
        if sname not in arrays:
            continue
        old = arrays[sname]
        index_of = {}
        for (typ, n), v in list(ids.items()):
            if typ == "styleable" and n.startswith(sname + "_") and v < len(old) and old[v] is not None:
                index_of[n] = old[v]
        new = list(old)
        for a in set(attrs):
            if a in android_ids:
                new.append(android_ids[a])
                index_of[sname + "_android_" + a] = android_ids[a]
        new.sort()
        arrays[sname] = new
        for n, attr_id in index_of.items():
            if ids.get(("styleable", n)) is not None and arrays[sname][ids[("styleable", n)]] == attr_id:
                continue
            ids[("styleable", n)] = new.index(attr_id)

by_type = {}
for (typ, name), v in ids.items():
    by_type.setdefault(typ, {})[name] = v
by_type.setdefault("styleable", {})


def write_r(package, symbols):
    """symbols: {type: [names]}; values come from the final table (0 or {} where it lacks them)."""
    out = ["/* Written by tools/android-prepare.py from aapt's R.txt. */", "package %s;" % package, "",
           "public final class R {"]
    for typ in sorted(symbols):
        out.append("  public static final class %s {" % typ)
        for name in sorted(set(symbols[typ])):
            if typ == "styleable" and name in arrays:
                out.append("    public static final int[] %s = {%s};" % (name, ",".join("0x%08x" % v for v in arrays[name])))
            else:
                v = by_type.get(typ, {}).get(name)
                if v is None:
                    v = 0
                out.append("    public static final int %s = 0x%x;" % (name, v))
        out.append("  }")
    out.append("}")
    d = os.path.join(args.r_dir, *package.split("."))
    os.makedirs(d, exist_ok=True)
    text = "\n".join(out) + "\n"
    path = os.path.join(d, "R.java")
    if not os.path.exists(path) or open(path).read() != text:
        open(path, "w").write(text)


shutil.rmtree(args.r_dir, ignore_errors=True)
app_symbols = {t: list(v) for t, v in by_type.items()}
for n in arrays:
    app_symbols.setdefault("styleable", []).append(n)
packages = [args.package] + [x for x in args.extra_packages.split(":") if x]
for pkg in packages:
    write_r(pkg, app_symbols)

lib_syms = {}
for name in main_aars:
    rtxt = os.path.join(work, "aar", name, "R.txt")
    man = os.path.join(work, "aar", name, "AndroidManifest.xml")
    if not os.path.exists(rtxt) or not os.path.exists(man):
        continue
    m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
    if not m or m.group(1) in packages:
        continue
    syms = lib_syms.setdefault(m.group(1), {})
    for line in open(rtxt):
        parts = line.split(None, 3)
        if len(parts) >= 3:
            syms.setdefault(parts[1], []).append(parts[2])
    for sname, attrs in removed.items():
        if sname in syms.get("styleable", []):
            syms["styleable"] += [sname + "_android_" + a for a in set(attrs)]
for pkg, syms in lib_syms.items():
    write_r(pkg, syms)
log("R written into %d app packages and the libraries' packages" % len(packages))
