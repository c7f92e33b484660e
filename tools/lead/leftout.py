#!/usr/bin/env python3
# writes the README's "Left out of the build" section from compile-excludes.txt and the prune's errors
import re, sys, collections, os
root = sys.argv[1]; errors = sys.argv[2]
listed = [l.strip() for l in open(os.path.join(root, 'compile-excludes.txt')) if l.strip() and not l.startswith('#')]
errs = {}
cur = None
for line in open(errors):
    if not line.startswith('    '):
        cur = line.strip(); errs[cur] = []
    else:
        errs[cur].append(line.strip())
groups = collections.OrderedDict()
for f in listed:
    d = f.rsplit('/', 1)[0] + '/' if '/' in f else ''
    groups.setdefault(d, []).append(f)
if not listed:
    print("## Left out of the build\n\nNone: `compile-excludes.txt` lists no file, every file of the first commit compiles.")
    sys.exit(0)
out = ["## Left out of the build", "",
       "These files are listed in `compile-excludes.txt`; the build leaves them out because they do not compile yet:",
       "each uses classes, members or resources that are still missing (written by nobody yet), or uses a file that",
       "is itself left out. Per folder: the number of files and the missing names their first errors cite most.", ""]
for d, fs in groups.items():
    names = collections.Counter()
    for f in fs:
        for e in errs.get(f, [])[:6]:
            m = re.search(r"Unresolved reference '([^']+)'|cannot find symbol|package ([\w.]+) does not exist", e)
            if m and (m.group(1) or m.group(2)):
                names[m.group(1) or m.group(2)] += 1
    top = ", ".join("`%s`" % n for n, _ in names.most_common(5))
    why = ("missing: " + top) if top else "uses files that are left out"
    total = sum(1 for r, _, ns in os.walk(os.path.join(root, 'src/main/java', d)) for n in ns
                if os.path.dirname(os.path.join(r, n)) == os.path.join(root, 'src/main/java', d).rstrip('/'))
    if d.startswith('stubs/'):
        total = -1
    if len(fs) == total and total > 1:
        out.append("- `%s` (all %d files) — %s" % (d, len(fs), why))
    else:
        out.append("- `%s`: %s — %s" % (d, ", ".join(f.rsplit('/', 1)[-1] for f in fs), why))
print("\n".join(out))
