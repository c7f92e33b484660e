#!/usr/bin/env python3
"""Mirrors the source roots into the build's source folder, less the paths in the exclusion list.

usage: filter-sources.py EXCLUDES OUT ROOT [ROOT ...]
The first ROOT is src/main/java, whose files are listed by their path under it (or from the project root,
starting with src/main/java/); files of a further root (stubs/) are listed as <root name>/<path>.
'#' starts a comment; a line ending in '/' leaves out a folder. Only changed files are copied and
stale copies are deleted, so the compilers see exactly the set that is not listed.
"""
import os, shutil, sys

excludes, out, roots = sys.argv[1], sys.argv[2], sys.argv[3:]
PREFIX = "src/main/java/"
files, folders = set(), []
for line in open(excludes, encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if not line:
        continue
    if line.startswith(PREFIX):
        line = line[len(PREFIX):]
    (folders.append(line) if line.endswith("/") else files.add(line))


def excluded(key):
    return key in files or any(key.startswith(f) for f in folders)


kept, seen = set(), set()
for i, src in enumerate(roots):
    if not os.path.isdir(src):
        continue
    for root, _, names in os.walk(src):
        for name in names:
            rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, "/")
            key = rel if i == 0 else os.path.basename(os.path.normpath(src)) + "/" + rel
            seen.add(key)
            if excluded(key):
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
for f in sorted(files - seen):
    print("filter-sources: listed path matches nothing:", f)
print("filter-sources: %d files compiled, %d listed paths left out" % (len(kept), len(files) + len(folders)))
