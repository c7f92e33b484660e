#!/usr/bin/env bash
# README = head + stand-ins + left out (from the snapshot that was tested)
S=${1:-/work/build/snap}
{ cat /work/main/tools/lead/README.head.md; python3 /work/main/tools/lead/stubs.py $S; echo; python3 /work/main/tools/lead/leftout.py $S /work/build/land-errors.txt; } > /work/main/README.md
