#!/usr/bin/env python3
"""Finds which listed files compile now: the developers' tool for shrinking compile-excludes.txt.

usage: prune.py [--excludes compile-excludes.txt] [--build-dir DIR] [--only PREFIX ...] [--write] [--kapt]
Tries to compile every listed file (or only those under the PREFIXes, paths under src/main/java),
leaves out each file the compilers reject, together with the files that use its declarations, and
repeats until the build passes. Prints what still fails, with the first errors, and the files that
now compile; --write rewrites the exclusion list with the result.
"""
import argparse, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
ap = argparse.ArgumentParser()
ap.add_argument("--excludes", default=os.path.join(ROOT, "compile-excludes.txt"))
ap.add_argument("--build-dir", default=os.path.join(ROOT, "target"))
ap.add_argument("--only", nargs="*", default=[])
ap.add_argument("--all", action="store_true", help="try every file, listed or not (a fresh prune)")
ap.add_argument("--dagger", default=None, help="errors file of an earlier prune: try the listed files that failed "
                "only for a Dagger component kapt makes, and their users (use with --kapt)")
ap.add_argument("--write", action="store_true")
ap.add_argument("--kapt", action="store_true", help="run kapt too (it may crash on broken sources)")
ap.add_argument("--log", default=None)
args = ap.parse_args()

header, listed = [], []
for line in open(args.excludes, encoding="utf-8"):
    s = line.strip()
    if not s or s.startswith("#"):
        header.append(line.rstrip("\n"))
    else:
        listed.append(s.split("#", 1)[0].strip())
folders = [l for l in listed if l.endswith("/")]
STUBS = os.path.join(ROOT, "stubs")
all_files = sorted(os.path.relpath(os.path.join(r, n), SRC).replace(os.sep, "/")
                   for r, _, ns in os.walk(SRC) for n in ns)
stub_files = sorted("stubs/" + os.path.relpath(os.path.join(r, n), STUBS).replace(os.sep, "/")
                    for r, _, ns in os.walk(STUBS) for n in ns)
in_src = set(all_files)
all_files += stub_files


def path_of(key):
    return os.path.join(ROOT, key) if key.startswith("stubs/") else os.path.join(SRC, key)


def key_of(rel):
    return rel if rel in in_src or os.path.exists(os.path.join(SRC, rel)) else "stubs/" + rel
excluded = set(l for l in listed if not l.endswith("/"))
for f in folders:
    excluded |= {x for x in all_files if x.startswith(f)}
if args.all:
    excluded = set(all_files)
cands = sorted(x for x in excluded if not args.only or any(x.startswith(p) for p in args.only))
fixed = excluded - set(cands)

# ------------------------------------------------ a rough index: who uses the declarations of a file
DECL_KT = re.compile(r"^(?:(?:public|internal|private|data|sealed|abstract|open|enum|annotation|inline|value|inner|const|lateinit|fun|suspend|operator|infix|tailrec|external|expect|actual)\s+)*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)(?![\w$])", re.M)
DECL_JAVA = re.compile(r"^(?:public\s+|abstract\s+|final\s+)*(?:class|interface|enum|@interface)\s+(\w+)", re.M)
info = {}
for f in all_files:
    text = open(path_of(f), encoding="utf-8", errors="replace").read()
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    pkg = m.group(1) if m else ""
    decls = set((DECL_JAVA if f.endswith(".java") else DECL_KT).findall(text))
    words = set(re.findall(r"\w+", text))
    imports = set(re.findall(r"^\s*import\s+([\w.]+)", text, re.M))
    info[f] = (pkg, decls, words, imports, text)


word_index = {}
for g, (_, _, words, _, _) in info.items():
    for w in words:
        word_index.setdefault(w, set()).add(g)


def users_of(f):
    if f not in info:  # a file written while this prune runs
        return set()
    pkg, decls, _, _, _ = info[f]
    out = set()
    for n in decls:
        for g in word_index.get(n, ()):
            gpkg, _, _, imports, text = info[g]
            if g != f and (gpkg == pkg or pkg + "." + n in imports or pkg + ".*" in imports
                           or (pkg + "." + n) in text):
                out.add(g)
    return out


def closure(bad, pool):
    todo, seen = list(bad), set(bad)
    while todo:
        for g in users_of(todo.pop()):
            if g in pool and g not in seen:
                seen.add(g)
                todo.append(g)
    return seen


if args.dagger:
    prev, cur = {}, None
    for line in open(args.dagger):
        if not line.startswith(" "):
            cur = line.strip()
            prev[cur] = []
        elif cur:
            prev[cur].append(line.strip())
    seeds = {f for f, es in prev.items() if f in excluded and es and any("'Dagger" in e for e in es)}
    cands = sorted(closure(seeds, excluded))
    fixed = excluded - set(cands)
    print("prune: %d files wait for Dagger components; with their users, %d candidates" % (len(seeds), len(cands)))

by_class = {}
for f, (pkg, decls, _, _, _) in info.items():
    for n in decls:
        by_class.setdefault(pkg + "." + n, f)
ERR_STUB = re.compile(r"\[ERROR\] (/\S+?/kaptStubs/\w+/(\S+?)\.java):(\d+): error: (.*)")
ERR_PROC = re.compile(r"error: \w+ was unable to process '([\w.]+)'|File being compiled: \S+?/src-main/(\S+)")
# Without kapt, the Dagger components it would write are missing: give each @Component of the trial a
# placeholder with the same entry points (factory(), builder() or create()), so that their users compile.
COMP = re.compile(r"^([ \t]*)@(?:dagger\.)?Component\b(?!\.)")
placeholders = args.build_dir + "-placeholders"


def write_placeholders(trial):
    import shutil
    shutil.rmtree(placeholders, ignore_errors=True)
    for f, (pkg, decls, words, imports, text) in info.items():
        if f in trial or "Component" not in words:
            continue
        lines = text.split("\n")
        for i, line in enumerate(lines):
            m = COMP.match(line)
            if not m:
                continue
            rest = "\n".join(lines[i:])
            n = re.search(r"\b(?:interface|class)\s+(\w+)", rest)
            if not n:
                continue
            name, outer = n.group(1), None
            if m.group(1):
                tops = re.findall(r"^(?:[\w ]*\s)?(?:class|interface|object)\s+(\w+)", "\n".join(lines[:i]), re.M)
                outer = tops[-1] if tops else None
            ref = (outer + "." + name) if outer else name
            body = rest[n.end():]
            fac = re.search(r"@(?:dagger\.)?Component\.Factory\s+(?:public\s+)?(?:static\s+)?(?:abstract\s+)?(?:interface|class)\s+(\w+)", body)
            bld = re.search(r"@(?:dagger\.)?Component\.Builder\s+(?:public\s+)?(?:static\s+)?(?:abstract\s+)?(?:interface|class)\s+(\w+)", body)
            cls = "Dagger" + ((outer + "_") if outer else "") + name
            if "/".join(pkg.split(".") + [cls + ".java"]) in info:
                continue
            ms = []
            if fac:
                ms.append("public static %s.%s factory() { throw new UnsupportedOperationException(); }" % (ref, fac.group(1)))
            if bld:
                ms.append("public static %s.%s builder() { throw new UnsupportedOperationException(); }" % (ref, bld.group(1)))
            if not fac and not bld:
                # Dagger's own builder: a setter a module or dependency, then build()
                head = re.search(r"@(?:dagger\.)?Component\s*\((.*?)\)\s*(?:public\s+)?(?:abstract\s+)?(?:interface|class)", rest, re.S)
                named = re.findall(r"([\w.]+?)(?:::class|\.class)", head.group(1)) if head else []
                setters = []
                for t in named:
                    first, last = t.split(".")[0], t.split(".")[-1]
                    imp = [i for i in imports if i.endswith("." + first)]
                    full = (imp[0] + t[len(first):]) if imp else t
                    setters.append("public Builder %s(%s x) { return this; }" % (last[0].lower() + last[1:], full))
                ms.append("public static Builder builder() { return new Builder(); }")
                ms.append("public static final class Builder { %s public %s build() { throw new UnsupportedOperationException(); } }"
                          % (" ".join(setters), ref))
                ms.append("public static %s create() { throw new UnsupportedOperationException(); }" % ref)
            d = os.path.join(placeholders, *pkg.split("."))
            os.makedirs(d, exist_ok=True)
            with open(os.path.join(d, cls + ".java"), "w") as fh:
                fh.write("package %s;\n/** prune.py placeholder: kapt writes the real one. */\npublic final class %s {\n    %s\n}\n"
                         % (pkg, cls, "\n    ".join(ms)))



# kapt also writes a factory per @Provides method (Module_MethodFactory), per @Inject constructor (X_Factory)
# and a members injector per class with @Inject members (X_MembersInjector); the generated components kept
# as source call them. Placeholders with the called methods, only where kapt would write the class.
GEN = re.compile(r"\b(([A-Z]\w*?)_(\w*Factory|MembersInjector))\b")


def kapt_would_write(base_text, kind):
    if "@Inject" not in base_text and "@Provides" not in base_text:
        return False
    if kind == "MembersInjector" or kind == "Factory":
        return "@Inject" in base_text
    meth = kind[:-len("Factory")]
    return "@Provides" in base_text and re.search(r"\b%s\s*\(" % (meth[0].lower() + meth[1:]), base_text) is not None


def write_generated(trial):
    wanted = {}
    for f, (pkg, decls, words, imports, text) in info.items():
        if f in trial:
            continue
        for m in GEN.finditer(text):
            name, base, kind = m.groups()
            imp = [i for i in imports if i.endswith("." + name)]
            gpkg = imp[0][:-len(name) - 1] if imp else pkg
            if gpkg + "." + name in by_class:
                continue
            bf = by_class.get(gpkg + "." + base)
            if not bf or bf in trial or not kapt_would_write(info[bf][4], kind):
                continue
            calls = set(re.findall(r"\b%s\.(\w+)\s*\(" % name, text))
            wanted.setdefault((gpkg, name), set()).update(calls)
    for (gpkg, name), calls in wanted.items():
        d = os.path.join(placeholders, *gpkg.split("."))
        os.makedirs(d, exist_ok=True)
        ms = ["public static <T> T %s(Object... a) { throw new UnsupportedOperationException(); }" % c for c in sorted(calls)]
        with open(os.path.join(d, name + ".java"), "w") as fh:
            fh.write("package %s;\n/** prune.py placeholder: kapt writes the real one. */\npublic final class %s {\n    %s\n}\n"
                     % (gpkg, name, "\n    ".join(ms)))


ERR_KT = re.compile(r"(?:e: |\[ERROR\] )file://(\S+?\.(?:kt|java)):(\d+):(\d+) (.*)")
ERR_JAVA = re.compile(r"\[ERROR\] (/\S+?\.(?:java|kt)):\[(\d+),(\d+)\] (.*)")
trial_file = os.path.join(args.build_dir + "-excludes.txt")
failed, first_errors = set(), {}
os.makedirs(os.path.dirname(trial_file), exist_ok=True)
for rnd in range(1, 40):
    with open(trial_file, "w") as fh:
        fh.write("\n".join(sorted(fixed | failed)) + "\n")
    cmd = ["mvn", "-B", "-o", "compile", "-Dbuild.dir=" + args.build_dir, "-Dexcludes.file=" + trial_file,
           "-Dkotlin.compiler.daemon=false"]
    if not args.kapt:
        cmd.append("-Dkapt.phase=none")
        write_placeholders(fixed | failed)
        write_generated(fixed | failed)
        cmd.append("-Dextra.src=" + placeholders)
    out = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True).stdout
    if args.log:
        open(args.log, "w").write(out)
    bad = set()
    for rx in (ERR_KT, ERR_JAVA):
        for m in rx.finditer(out):
            p = m.group(1)
            i = p.find("/src-main/")
            if i < 0:
                continue
            rel = key_of(p[i + len("/src-main/"):])
            bad.add(rel)
            first_errors.setdefault(rel, []).append("%s:%s %s" % (m.group(2), m.group(3), m.group(4)[:200]))
    for m in ERR_STUB.finditer(out):
        base = m.group(2)
        for ext in (".kt", ".java"):
            if key_of(base + ext) in info:
                rel = key_of(base + ext)
                bad.add(rel)
                first_errors.setdefault(rel, []).append("kapt %s: %s" % (m.group(3), m.group(4)[:200]))
                break
    for m in ERR_PROC.finditer(out):
        rel = by_class.get(m.group(1)) if m.group(1) else key_of(m.group(2))
        if rel:
            bad.add(rel)
            first_errors.setdefault(rel, []).append("kapt: " + m.group(0)[:200])
    if "BUILD SUCCESS" in out:
        break
    if not bad:
        sys.stderr.write(out[-6000:])
        sys.exit("prune: the build failed with no error in a listed file (see above)")
    outside = bad - set(cands)
    for o in sorted(outside):
        print("prune: WARNING: %s is not a candidate (new, or already in) and fails; left out of this trial: %s"
              % (o, first_errors[o][:2]), flush=True)
    pool = set(all_files) - fixed - failed
    grown = closure(bad, pool) | bad
    failed |= grown
    print("prune: round %d: %d files rejected, %d left out with their users, %d of %d candidates still in"
          % (rnd, len(bad), len(grown), len(set(cands) - failed), len(cands)), flush=True)

now_in = sorted(set(cands) - failed)
print("prune: %d of %d candidates compile" % (len(now_in), len(cands)))
with open(args.build_dir + "-errors.txt", "w") as fh:
    for f in sorted(first_errors):
        fh.write("%s\n" % f)
        for e in first_errors[f][:8]:
            fh.write("    %s\n" % e)
print("prune: errors of the rejected files in", args.build_dir + "-errors.txt")
with open(args.build_dir + "-compiling.txt", "w") as fh:
    fh.write("\n".join(now_in) + "\n")
print("prune: files that now compile in", args.build_dir + "-compiling.txt")
if args.write:
    keep = sorted(fixed | failed)
    with open(args.excludes, "w", encoding="utf-8") as fh:
        fh.write("\n".join(header + keep) + "\n")
    print("prune: wrote", args.excludes)
