#!/usr/bin/env python3
# rewrites the manifest's component list from the compiled classes: mkmanifest.py CLASSES MANIFEST
import subprocess, sys, re
classes, manifest = sys.argv[1], sys.argv[2]
out = subprocess.run(['python3', '/work/main/tools/lead/components.py', classes], capture_output=True, text=True).stdout.split('\n')
LAUNCHER = 'com.syvavia.signin.landing.StartUpConfigActivity'
ACTIONS = {
    'com.syvavia.home.HomeActivity2': ['GO_HOME'],
    'com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity': ['WORKSPACE'],
    'com.syvavia.Thread.ArchivedThreadActivity': ['GROUP_ARCHIVED_THREAD'],
}
lines = []
for l in out:
    if not l.strip():
        continue
    kind, name = l.split()
    if name == LAUNCHER:
        continue
    extra = ''
    if name.endswith('FcmMessagingService'):
        lines.append('        <service android:name="%s" android:exported="false">\n'
                     '            <intent-filter><action android:name="com.google.firebase.MESSAGING_EVENT" /></intent-filter>\n'
                     '        </service>' % name)
        continue
    if name in ACTIONS:  # screens found by an action of eko/intent's openers (EkoIntent.ACTION + name)
        lines.append('        <activity android:name="%s" android:exported="false">\n' % name + ''.join(
            '            <intent-filter><action android:name="com.ekocustom.makro.intent.action.%s" />'
            '<category android:name="android.intent.category.DEFAULT" /></intent-filter>\n' % a for a in ACTIONS[name])
            + '        </activity>')
        continue
    lines.append('        <%s android:name="%s" android:exported="false" />' % (kind, name))
s = open(manifest).read()
start, end = '        <!-- BEGIN components (every compiled Activity, Service and Receiver) -->', '        <!-- END components -->'
if start not in s:
    s = s.replace('    </application>', start + '\n' + end + '\n    </application>')
    s = re.sub(r'\n        <activity android:name="com.syvavia.signin.SignInActivity" />', '', s)
block = start + '\n' + '\n'.join(lines) + ('\n' if lines else '') + end
s = s[:s.index(start)] + block + s[s.index(end) + len(end):]
open(manifest, 'w').write(s)
print('manifest: %d components' % len(lines))
