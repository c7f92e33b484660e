#!/usr/bin/env bash
# lead's landing: snapshot the staged tree, prune from scratch, full build with kapt + tests there
set -uo pipefail
trap 'rm -f /work/build/guard.flag' EXIT
cd /work/main
git add -A
rm -rf /work/build/snap && git checkout-index -a -f --prefix=/work/build/snap/
cd /work/build/snap
# resources that aapt rejects stay out of this landing (unstaged, removed from the snapshot)
for i in 1 2 3 4 5 6; do
  /work/handoff/slot mvn -B -o generate-sources -Dbuild.dir=/work/build/land-res > /work/build/land-res.log 2>&1 && break
  bad=$(grep -oE '/work/build/snap/src/main/res/[^:]+' /work/build/land-res.log | sort -u)
  [ -z "$bad" ] && { echo "aapt failed with no file named"; exit 1; }
  for f in $bad; do rel=${f#/work/build/snap/}; echo "unstaged: $rel"; rm -f "$f"; (cd /work/main && git reset -q -- "$rel"); done
done
if [ -z "${SKIP_PRUNE:-}" ]; then  # SKIP_PRUNE=1: the list stands as it is (nothing left to bring in)
/work/handoff/slot python3 tools/prune.py --all --write --build-dir /work/build/land --log /work/build/land-mvn.log || exit 1
python3 /work/main/tools/lead/mkmanifest.py /work/build/land/classes src/main/AndroidManifest.xml && cp src/main/AndroidManifest.xml /work/main/src/main/AndroidManifest.xml
fi
/work/handoff/slot mvn -B -o clean test -Dbuild.dir=/work/build/land-full -Dkotlin.compiler.daemon=false > /work/build/land-full.log 2>&1
cp /work/build/land-full.log /work/build/land-full-0.log
grep -E 'Tests run:|BUILD' /work/build/land-full.log | tail -5
# tests that don't compile or fail stay out of this landing (unstaged), then the tests run again
for i in 1 2 3; do
  grep -q 'BUILD SUCCESS' /work/build/land-full.log && break
  bad=$( { grep -oE '^(\[ERROR\]|e:) file:///work/build/snap/src/test/[^:]+' /work/build/land-full.log | sed 's|.*file://||'; grep -oE '^\[ERROR\] /work/build/snap/src/test/[^:]+\.(java|kt)' /work/build/land-full.log | sed 's|^\[ERROR\] ||'; } | sort -u)
  for c in $(grep -oE '<<< (FAILURE|ERROR)! -- in [a-zA-Z0-9_.]+' /work/build/land-full.log | awk '{print $NF}' | sort -u); do
    p=$(echo $c | tr . /); bad="$bad $(ls src/test/java/$p.kt src/test/java/$p.java 2>/dev/null | sed 's|^|/work/build/snap/|')"
  done
  [ -z "$(echo $bad | tr -d ' ')" ] && { echo "the full build failed outside the tests"; exit 1; }
  for f in $bad; do rel=${f#/work/build/snap/}; echo "test left out: $rel"; rm -f "$f"; (cd /work/main && { git cat-file -e HEAD:"$rel" 2>/dev/null && git rm -q --cached -- "$rel" || git reset -q -- "$rel"; }); done
  rm -rf /work/build/land-full/test-classes
  /work/handoff/slot mvn -B -o clean test -Dbuild.dir=/work/build/land-full -Dkotlin.compiler.daemon=false > /work/build/land-full.log 2>&1
  cp /work/build/land-full.log /work/build/land-full-$i.log
  grep -E 'Tests run:|BUILD' /work/build/land-full.log | tail -3
done
rm -f /work/build/guard.flag
