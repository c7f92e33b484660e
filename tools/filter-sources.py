#!/usr/bin/env python3
"""Mirrors src/main/java into the build's source folder, less the paths in the exclusion list.

usage: filter-sources.py SRC EXCLUDES OUT
A line of EXCLUDES is a path under SRC (or from the project root, starting with src/main/java/);
'#' starts a comment; a line ending in '/' leaves out a folder. Only changed files are copied and
stale copies are deleted, so the compilers see exactly the listed set.
"""
import os, shutil, sys

src, excludes, out = sys.argv[1:4]
PREFIX = "src/main/java/"
files, folders = set(), []
for line in open(excludes, encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if not line:
        continue
    if line.startswith(PREFIX):
        line = line[len(PREFIX):]
    (folders.append(line) if line.endswith("/") else files.add(line))

def excluded(rel):
    return rel in files or any(rel.startswith(f) for f in folders)

kept = set()
for root, _, names in os.walk(src):
    for name in names:
        rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, "/")
        if excluded(rel):
            continue
        kept.add(rel)
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        if os.path.exists(d) and os.path.getmtime(d) >= os.path.getmtime(s) and os.path.getsize(d) == os.path.getsize(s):
            continue
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)

for root, _, names in os.walk(out):
    for name in names:
        rel = os.path.relpath(os.path.join(root, name), out).replace(os.sep, "/")
        if rel not in kept:
            os.remove(os.path.join(out, rel))
missing = [f for f in files if not os.path.exists(os.path.join(src, f))]
for f in sorted(missing):
    print("filter-sources: listed path matches nothing:", f)
print("filter-sources: %d files compiled, %d listed paths left out" % (len(kept), len(files) + len(folders)))
