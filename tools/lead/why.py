import re, os, sys
from collections import deque
SRC='src/main/java'
DECL_KT = re.compile(r"^(?:(?:public|internal|private|data|sealed|abstract|open|enum|annotation|inline|value|inner|const|lateinit|fun|suspend|operator|infix|tailrec|external|expect|actual)\s+)*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)(?![\w$])", re.M)
DECL_JAVA = re.compile(r"^(?:public\s+|abstract\s+|final\s+)*(?:class|interface|enum|@interface)\s+(\w+)", re.M)
files=[os.path.relpath(os.path.join(r,n),SRC) for r,_,ns in os.walk(SRC) for n in ns]
files+=['stubs/'+os.path.relpath(os.path.join(r,n),'stubs') for r,_,ns in os.walk('stubs') for n in ns]
info={}
for f in files:
    t=open(os.path.join(SRC,f) if not f.startswith('stubs/') else f,errors='replace').read()
    m=re.search(r"^\s*package\s+([\w.]+)",t,re.M); pkg=m.group(1) if m else ''
    info[f]=(pkg,set((DECL_JAVA if f.endswith('.java') else DECL_KT).findall(t)),set(re.findall(r'\w+',t)),set(re.findall(r"^\s*import\s+([\w.]+)",t,re.M)),t)
excl=set(l.strip() for l in open('compile-excludes.txt') if not l.startswith('#'))
errs={}
cur=None
for l in open(sys.argv[2] if len(sys.argv)>2 else '/work/build/land-errors.txt'):
    if not l.startswith(' '): cur=l.strip(); errs[cur]=[]
    else: errs[cur].append(l.strip())
def deps(g):
    gpkg,_,words,imports,text=info[g]; out=[]
    for f,(pkg,decls,_,_,_) in info.items():
        if f in excl and f!=g:
            for n in decls:
                if n in words and (gpkg==pkg or pkg+'.'+n in imports or pkg+'.*' in imports or (pkg+'.'+n) in text):
                    out.append((f,n)); break
    return out
start=sys.argv[1]
q=deque([(start,[start])]); seen={start}; found=0
while q and found<4:
    g,path=q.popleft()
    if g in errs and g!=start:
        print(' -> '.join(path)); print('   ', errs[g][:3]); found+=1; continue
    for f,n in deps(g):
        if f not in seen: seen.add(f); q.append((f,path+[f+'('+n+')']))
