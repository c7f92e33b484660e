import os, sys, re, collections
root = sys.argv[1]
st = os.path.join(root, 'stubs')
def lead(p):
    text = open(p, encoding='utf-8', errors='replace').read()
    m = re.match(r'\s*(/\*.*?\*/|(?://[^\n]*\n\s*)+)', text, re.S)
    if not m:
        return ''
    c = re.sub(r'^\s*(/\*+|\*/|\*|//+)\s?', '', m.group(1), flags=re.M)
    c = ' '.join(c.replace('*/', '').split())
    s = re.split(r'(?<=[.:;])\s', c, maxsplit=1)[0] if len(c) > 160 else c
    return s.rstrip(':;')
groups = collections.OrderedDict()
for r, _, ns in sorted(os.walk(st)):
    for n in sorted(ns):
        p = os.path.join(r, n)
        rel = os.path.relpath(p, root)
        groups.setdefault(lead(p), []).append(rel)
out = []
for desc, files in groups.items():
    if len(files) > 3:
        common = os.path.commonpath(files) + '/'
        out.append("- `%s` (%d files) — %s" % (common, len(files), desc))
    else:
        out.append("- %s — %s" % (", ".join("`%s`" % f for f in files), desc))
print("\n".join(out) if out else "(none yet)")
