#!/usr/bin/env python3
# lists concrete app classes (from compiled set) that are Activities/Services/Receivers, walking class files
import os, struct, sys
classes = sys.argv[1]
def read(path):
    d = open(path, 'rb').read()
    i = 10; n = struct.unpack('>H', d[8:10])[0]; cp = [None]*n; k = 1
    while k < n:
        t = d[i]
        if t == 1:
            l = struct.unpack('>H', d[i+1:i+3])[0]; cp[k] = d[i+3:i+3+l].decode('utf8', 'replace'); i += 3+l
        elif t == 7: cp[k] = ('C', struct.unpack('>H', d[i+1:i+3])[0]); i += 3
        elif t in (8, 16, 19, 20): i += 3
        elif t == 15: i += 4
        elif t in (3, 4, 9, 10, 11, 12, 17, 18): i += 5
        elif t in (5, 6): i += 9; k += 1
        else: raise ValueError(t)
        k += 1
    access, this, sup = struct.unpack('>HHH', d[i:i+6])
    name = lambda x: cp[cp[x][1]] if x else None
    return access, name(this), name(sup)
info = {}
for r, _, ns in os.walk(classes):
    for n in ns:
        if n.endswith('.class'):
            try:
                a, t, s = read(os.path.join(r, n)); info[t] = (a, s)
            except Exception:
                pass
KINDS = {'android/app/Activity': 'activity', 'android/app/Service': 'service', 'android/content/BroadcastReceiver': 'receiver'}
OWN = ('com/syvavia', 'co/elvivik', 'com/elvivik', 'com/rallenor')
for t, (a, s) in sorted(info.items()):
    if not t.startswith(OWN) or a & 0x0400 or a & 0x0200 or '$' in t:
        continue
    c = s; kind = None
    while c:
        if c in KINDS: kind = KINDS[c]; break
        c = info.get(c, (0, None))[1]
    if kind:
        print(kind, t.replace('/', '.'))
