import re, os, sys
exec(open('/work/main/tools/lead/why.py').read().split('start=sys.argv[1]')[0].replace("open(sys.argv[2] if len(sys.argv)>2 else '/work/build/land-errors.txt')","open('/work/build/land-errors.txt')"))
from collections import deque
reached={}
for start in sys.argv[1:]:
    q=deque([start]); seen={start}
    while q:
        g=q.popleft()
        if g in errs and g!=start and errs[g]:
            reached[g]=errs[g]; continue
        if g in errs and g==start and errs[g]: reached[g]=errs[g]
        for f,n in deps(g):
            if f not in seen: seen.add(f); q.append(f)
for f in sorted(reached):
    names=[]
    for e in reached[f]:
        m=re.search(r"'([^']+)'",e)
        if m and m.group(1) not in names: names.append(m.group(1))
    print(f, '->', ', '.join(names[:5]) if names else reached[f][0][:100])
