# pause every java process that is not under the given pid's tree, until the flag file goes
mine=$1; flag=$2; : > /work/build/stopped.txt  # pid whose process tree keeps running
while [ -e $flag ]; do
  for p in $(pgrep java); do
    a=$p; ours=0; while [ "$a" != "1" ] && [ -n "$a" ]; do [ "$a" = "$mine" ] && { ours=1; break; }; a=$(ps -o ppid= -p $a | tr -d ' '); done
    [ $ours = 1 ] && continue
    grep -qx "$p" /work/build/stopped.txt || { kill -STOP $p 2>/dev/null && echo $p >> /work/build/stopped.txt; }
  done; sleep 10
done
for p in $(cat /work/build/stopped.txt); do kill -CONT $p 2>/dev/null; done
